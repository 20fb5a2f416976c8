/*
 * Packs one of several deferred actions into a Runnable. Each constructor stores a kind code and
 * three operands in Object fields, and run() switches on the kind, casts the operands back and
 * performs the action. Kind 1 loads an attachment image into a message view. Kind 2 swaps the home
 * activity's active fragment. Kinds 3 and 4 deliver a Retrofit failure or response to a Callback
 * on whatever thread runs this object. Kind 0 forwards a SQL string and argument list to a
 * session's query callback.
 */
package app.db.adapters;

import app.analytics.BaseFragment;
import app.chat.view.MessageAttachmentView;
import app.image.ImageTransformation;
import retrofit2.Callback;

import com.bumptech.glide.RequestBuilder;
import com.quaranix.messenger.android.di.application.AppGlideRequestOptions;
import com.quaranix.messenger.android.feature.channel.AttachmentLoadListener;
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(); any value outside 0 to 3 falls to the default branch, which
     * delivers a Retrofit response.
     */
    public final int kind;
    /**
     * What these operands mean depends on kind, and run() casts them back blindly, so an operand
     * of the wrong type throws ClassCastException.
     */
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

    /**
     * The two Retrofit constructors take the same first two arguments; the static type of the
     * third, Throwable or Response, picks kind 3 or kind 4 at compile time.
     */
    public ActionRunnable(Call executorCallback, Callback callback, Throwable throwable) {
        this.kind = 3;
        this.first = executorCallback;
        this.second = callback;
        this.third = throwable;
    }

    public ActionRunnable(Call executorCallback, Callback callback, Response response) {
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
                // Reports the SQL text together with its bound arguments to the session's query
                // callback.
                sessionHolder.handle.onQuery(sql, args);
                return;
            }
            case 1: {
                Attachment attachment = (Attachment) this.first;
                MessageContactAdapter adapter = (MessageContactAdapter) this.second;
                MessageAttachmentView view = (MessageAttachmentView) this.third;
                // These checks throw before any work is done if any operand is null.
                Intrinsics.checkNotNullParameter(attachment, "$attachment");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                String url = attachment.getUrl();
                // With no URL nothing is loaded and the play button is left as it was. Otherwise a
                // Glide request is built from the adapter's image loader with the custom
                // transformation and the view's image size. The image currently shown serves as
                // the placeholder, a listener bound to the view is attached, and the result is
                // loaded into the attachment ImageView.
                if (url != null) {
                    ((RequestBuilder) ((RequestBuilder) adapter.imageLoader.loadImage(url, "M").transform(new ImageTransformation()))
                            .apply(AppGlideRequestOptions.overrideOf(view.getImageSize(true)))
                            .placeholder(view.getAttachmentImage().getDrawable()))
                            .listener(new AttachmentLoadListener(view)).into(view.getAttachmentImage());
                    // 8 is View.GONE, so the play button is hidden once the load has started.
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
                // The new fragment is stored before the callbacks run, so any code reached from
                // them that reads activeFragment already sees the new one.
                homeActivity.activeFragment = fragment;
                // The old fragment is deactivated before the new one is activated and the toolbar
                // title is refreshed.
                oldFragment.onDeactivated();
                BaseFragment activeFragment = homeActivity.activeFragment;
                activeFragment.onActivated();
                homeActivity.updateToolbarTitle();
                return;
            }
            case 3: {
                Call executorCallback = (Call) this.first;
                Callback callback = (Callback) this.second;
                Throwable throwable = (Throwable) this.third;
                // Failure path: the stored throwable goes straight to the callback with its call.
                callback.onFailure(executorCallback, throwable);
                return;
            }
            default: {
                Call executorCallback = (Call) this.first;
                Callback callback = (Callback) this.second;
                Response response = (Response) this.third;
                // A call that was canceled after its response arrived is reported as a failure
                // with IOException("Canceled") instead of delivering the response.
                if (executorCallback.isCanceled()) {
                    callback.onFailure(executorCallback, new IOException("Canceled"));
                } else {
                    callback.onResponse(executorCallback, response);
                }
                return;
            }
        }
    }
}
