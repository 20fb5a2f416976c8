package app.db.adapters;

import app.analytics.BaseFragment;
import app.chat.view.MessageAttachmentView;
import app.image.ImageTransformation;
import app.network.Callback;

import com.bumptech.glide.h_2;
import com.quaranix.messenger.android.di.application.AppGlideRequestOptions;
import com.quaranix.messenger.android.feature.channel.AttachmentLoadListener;
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.f_2$b_2$a;
import retrofit2.p_2;

/**
 * Runs one deferred action chosen by kind, using three untyped slots. Each constructor fixes the
 * kind and the slot types that run casts back to.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable(HomeActivity homeActivity, BaseFragment fragment, BaseFragment oldFragment) {
        this.kind = 2;
        this.first = homeActivity;
        this.second = fragment;
        this.third = oldFragment;
    }

    public ActionRunnable(Attachment attachment, MessageContactAdapter adapter, MessageAttachmentView view) {
        this.kind = 1;
        this.first = attachment;
        this.second = adapter;
        this.third = view;
    }

    public ActionRunnable(f_2$b_2$a executorCallback, Callback callback, Throwable throwable) {
        this.kind = 3;
        this.first = executorCallback;
        this.second = callback;
        this.third = throwable;
    }

    public ActionRunnable(f_2$b_2$a executorCallback, Callback callback, p_2 response) {
        this.kind = 4;
        this.first = executorCallback;
        this.second = callback;
        this.third = response;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SessionHolder sessionHolder = (SessionHolder) this.first;
                String sql = (String) this.second;
                List args = (List) this.third;
                // Kind 0 hands the SQL and its argument list to the session's onQuery.
                sessionHolder.handle.onQuery(sql, args);
                return;
            }
            case 1: {
                Attachment attachment = (Attachment) this.first;
                MessageContactAdapter adapter = (MessageContactAdapter) this.second;
                MessageAttachmentView view = (MessageAttachmentView) this.third;
                Intrinsics.checkNotNullParameter(attachment, "$attachment");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                String url = attachment.url;
                // An attachment without a URL loads nothing and leaves the play button as it was.
                if (url != null) {
                    ((h_2) ((h_2) adapter.imageLoader.load(url, "M").F(new ImageTransformation()))
                            .L_2(AppGlideRequestOptions.of(view.getImageSize(true)))
                            .y(view.getAttachmentImage().getDrawable()))
                            .R(new AttachmentLoadListener(view)).Q(view.getAttachmentImage());
                    // 8 is View.GONE, so the play button also stops taking layout space once an
                    // image load starts.
                    view.getGifPlayButton().setVisibility(8);
                }
                return;
            }
            case 2: {
                HomeActivity homeActivity = (HomeActivity) this.first;
                BaseFragment fragment = (BaseFragment) this.second;
                BaseFragment oldFragment = (BaseFragment) this.third;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                Intrinsics.checkNotNullParameter(oldFragment, "$oldFragment");
                // The new fragment is stored first, so the toolbar title update sees it. The order
                // is: old fragment deactivated, new one activated, then the title.
                homeActivity.activeFragment = fragment;
                oldFragment.onDeactivated();
                BaseFragment activeFragment = homeActivity.activeFragment;
                activeFragment.onActivated();
                homeActivity.updateToolbarTitle();
                return;
            }
            case 3: {
                f_2$b_2$a executorCallback = (f_2$b_2$a) this.first;
                Callback callback = (Callback) this.second;
                Throwable throwable = (Throwable) this.third;
                // The failure goes to the callback, with this$0 passed as the call.
                callback.onFailure(executorCallback.this$0, throwable);
                return;
            }
            default: {
                f_2$b_2$a executorCallback = (f_2$b_2$a) this.first;
                Callback callback = (Callback) this.second;
                p_2 response = (p_2) this.third;
                // When this check on this$0 is true, the callback gets an IOException "Canceled"
                // instead of the response, and onResponse is not called.
                if (executorCallback.this$0.n.o()) {
                    callback.onFailure(executorCallback.this$0, new IOException("Canceled"));
                } else {
                    callback.onResponse(executorCallback.this$0, response);
                }
                return;
            }
        }
    }
}
