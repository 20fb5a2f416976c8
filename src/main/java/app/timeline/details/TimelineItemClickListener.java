/*
 * Handles two clicks on the timeline details fragment's item. Owner-first construction marks the
 * item read through the host activity. State-first construction opens the item's author through
 * the fragment's listener. The state object is captured at construction, but its item is read at
 * click time, so a click acts on whatever item the state holds then. A missing item or author
 * makes the click do nothing.
 */
package app.timeline.details;

import android.view.View;

import app.data.TimelineUIListItem;
import app.model.Sender;
import app.timeline.SenderNavigation;
import app.timeline.TimelineItemObserver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineItemClickListener implements View.OnClickListener {

    // 0 marks the item as read, 1 opens its author
    public final int kind;
    public final TimelineDetailsViewModel.TimelineDetailsState item;
    public final TimelineDetailsFragment owner;

    @Override
    public void onClick(View v) {
        switch (kind) {
        case 0:
            TimelineDetailsFragment timelineDetailsFragment = this.owner;
            TimelineDetailsViewModel.TimelineDetailsState timelineItemHolder = this.item;
            Intrinsics.checkNotNullParameter(timelineDetailsFragment, "this$0");
            Intrinsics.checkNotNullParameter(timelineItemHolder, "$timelineItem");
            // The host activity marks the item read; the read request wraps only the item, with an
            // empty list. Without an item the click does nothing.
            if (timelineItemHolder.getItem() == null) return;
            // The item goes inside a new TimelineUIListItem whose third argument is null.
            TimelineUIListItem timelineUiListItem = new TimelineUIListItem(timelineItemHolder.getItem(), CollectionsKt.emptyList(), null);
            ((TimelineItemObserver) timelineDetailsFragment.requireActivity()).onItemChanged(timelineUiListItem);
            return;
        default:
            timelineItemHolder = this.item;
            timelineDetailsFragment = this.owner;
            Intrinsics.checkNotNullParameter(timelineItemHolder, "$timelineItem");
            Intrinsics.checkNotNullParameter(timelineDetailsFragment, "this$0");
            // The author opens through the host, which is the fragment's TimelineCallback.
            if (timelineItemHolder.getItem() == null || timelineItemHolder.getItem().getAuthor() == null) return;
            // SenderNavigation converts the author into the Sender that the listener's publish
            // expects. getItem is called again here, after the null checks above.
            Sender sender = SenderNavigation.toSender(timelineItemHolder.getItem().getAuthor());
            timelineDetailsFragment.listener.publish(sender);
            return;
        }
    }

    /**
     * Owner-first argument order gives kind 0, mark read.
     */
    public TimelineItemClickListener(TimelineDetailsFragment owner, TimelineDetailsViewModel.TimelineDetailsState item) {
        this.kind = 0;
        this.owner = owner;
        this.item = item;
    }

    /**
     * State-first argument order gives kind 1, open author.
     */
    public TimelineItemClickListener(TimelineDetailsViewModel.TimelineDetailsState timelineItemHolder, TimelineDetailsFragment timelineDetailsFragment) {
        this.kind = 1;
        this.item = timelineItemHolder;
        this.owner = timelineDetailsFragment;
    }
}
