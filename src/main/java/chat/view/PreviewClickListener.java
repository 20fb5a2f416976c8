/*
 * Handles clicks for three kinds of view; the constructor used fixes kind and what first and
 * second hold. Kind 0 reports a removed link preview to its callback. Kind 1 passes a video
 * preview's URL to a click handler. Kind 2 finds the FragmentActivity behind a context and shows a
 * bottom sheet of options for the header's timeline item. That sheet offers delete only when the
 * item permits it and is neither a wiki nor a blog entry.
 */
package chat.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.channel.details.NameCallback;
import app.moreoptions.TimelineItemMoreOption;
import app.timeline.TimelineBottomSheet;
import app.timeline.MoreOptionsListener;
import app.timeline.createitem.LinkPreviewRemovedCallback;
import app.model.TimelineItem;
import com.quaranix.messenger.android.io.model.LinkPreviewResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TimelineItemType;
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse;
import com.quaranix.messenger.android.views.TimelineHeaderView;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for a link preview, 1 for a video preview, 2 for the header.
     */
    public final int kind;
    /**
     * Untyped holders whose types must match kind, because onClick casts them without checking.
     */
    public final Object first;
    public final Object second;

    /**
     * Header variant. The context is unwrapped only at click time to reach the activity.
     */
    public PreviewClickListener(Context context, TimelineHeaderView headerView) {
        this.kind = 2;
        this.first = context;
        this.second = headerView;
    }

    public PreviewClickListener(LinkPreviewRemovedCallback linkPreviewRemovedCallback, LinkPreviewResponse linkPreview) {
        this.kind = 0;
        this.first = linkPreviewRemovedCallback;
        this.second = linkPreview;
    }

    public PreviewClickListener(NameCallback linkMessageClickedHandler, VideoPreviewResponse videoLinkPreview) {
        this.kind = 1;
        this.first = linkMessageClickedHandler;
        this.second = videoLinkPreview;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LinkPreviewRemovedCallback removedCallback = (LinkPreviewRemovedCallback) this.first;
                LinkPreviewResponse linkPreview = (LinkPreviewResponse) this.second;
                Intrinsics.checkNotNullParameter(removedCallback, "$linkPreviewRemovedCallback");
                Intrinsics.checkNotNullParameter(linkPreview, "$linkPreview");
                removedCallback.onLinkPreviewRemoved(linkPreview);
                return;
            }
            case 1: {
                NameCallback clickedHandler = (NameCallback) this.first;
                VideoPreviewResponse videoPreview = (VideoPreviewResponse) this.second;
                Intrinsics.checkNotNullParameter(clickedHandler, "$linkMessageClickedHandler");
                Intrinsics.checkNotNullParameter(videoPreview, "$videoLinkPreview");
                // Only the URL is passed, so the handler gets no other part of the preview.
                clickedHandler.onLinkClicked(videoPreview.getUrl());
                return;
            }
            default: {
                Context context = (Context) this.first;
                TimelineHeaderView headerView = (TimelineHeaderView) this.second;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(headerView, "this$0");
                MoreOptionsListener callback;
                FragmentActivity activity;
                // Unwrap the context until the hosting activity is found
                while (true) {
                    // Each pass either stops at an activity or steps one level into a
                    // ContextWrapper's base context. A context that is not a wrapper, or a null
                    // base, ends the search with no activity.
                    boolean isActivity = context instanceof FragmentActivity;
                    callback = null;
                    if (isActivity) {
                        activity = (FragmentActivity) context;
                        break;
                    }
                    ContextWrapper wrapper;
                    if (context instanceof ContextWrapper) {
                        wrapper = (ContextWrapper) context;
                    } else {
                        wrapper = null;
                    }
                    if (wrapper != null) {
                        context = wrapper.getBaseContext();
                        if (context != null) {
                            continue;
                        }
                    }
                    activity = null;
                    break;
                }
                // Without an activity, the click does nothing.
                if (activity != null) {
                    TimelineItem item = headerView.item;
                    // An unset item throws UninitializedPropertyAccessException; the same holds at
                    // each later read of item.
                    if (item == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        item = null;
                    }
                    PermissionsResponse permissions = item.permissions;
                    boolean canDelete = false;
                    // Delete is allowed only when permissions exist, their delete value is exactly
                    // TRUE (null counts as no), and the type is neither WIKI nor BLOG. A BLOG item
                    // with delete permission still gets canDelete false.
                    if (permissions == null ? false : Intrinsics.areEqual(permissions.getDelete(), Boolean.TRUE)) {
                        TimelineItem item1 = headerView.item;
                        if (item1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("item");
                            item1 = null;
                        }
                        if (item1.type != TimelineItemType.WIKI) {
                            TimelineItem item2 = headerView.item;
                            if (item2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("item");
                                item2 = null;
                            }
                            if (item2.type != TimelineItemType.BLOG) {
                                canDelete = true;
                            }
                        }
                    }
                    TimelineBottomSheet sheet = new TimelineBottomSheet();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "act.supportFragmentManager");
                    TimelineItem item1 = headerView.item;
                    if (item1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        item1 = null;
                    }
                    String itemId = item1.id;
                    // The option handed to the sheet carries only the item id.
                    TimelineItemMoreOption option = new TimelineItemMoreOption(itemId);
                    MoreOptionsListener headerCallback = headerView.callback;
                    // An unset header callback throws before the sheet is shown.
                    if (headerCallback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                    } else {
                        callback = headerCallback;
                    }
                    // The sheet is shown through the activity's support fragment manager, with the
                    // delete flag and the header's callback.
                    sheet.showOptions(fragmentManager, option, canDelete, callback);
                }
                return;
            }
        }
    }
}
