package app.timeline.details;

import android.view.View;

import app.data.TimelineUIListItem;
import app.model.Sender;
import app.timeline.MarkAsReadCallback;
import app.timeline.TimelineObserver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a timeline item's header in the details fragment. The constructor used fixes
 * kind.
 */
public final class TimelineItemClickListener implements View.OnClickListener {

    // 0 marks the item as read, 1 opens its author
    public final int kind;
    public final TimelineDetailsState.TimelineItemHolder item;
    public final TimelineDetailsFragment owner;

    @Override
    public void onClick(View v) {
        switch (kind) {
        case 0:
            TimelineDetailsFragment timelineDetailsFragment = this.owner;
            TimelineDetailsState.TimelineItemHolder timelineItemHolder = this.item;
            Intrinsics.checkNotNullParameter(timelineDetailsFragment, "this$0");
            Intrinsics.checkNotNullParameter(timelineItemHolder, "$timelineItem");
            // A null callback here means it was never assigned. The click then throws
            // UninitializedPropertyAccessException instead of being ignored.
            MarkAsReadCallback markAsReadCallback = timelineDetailsFragment.onClickMarkAsReadHeader;
            if (markAsReadCallback != null) {
                // The read request wraps only the entry's item, with an empty list.
                TimelineUIListItem timelineUiListItem = new TimelineUIListItem(timelineItemHolder.entry.item, CollectionsKt.emptyList());
                markAsReadCallback.onMarkAsRead(timelineUiListItem);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("onClickMarkAsReadHeader");
                throw null;
            }
        default:
            timelineItemHolder = this.item;
            timelineDetailsFragment = this.owner;
            Intrinsics.checkNotNullParameter(timelineItemHolder, "$timelineItem");
            Intrinsics.checkNotNullParameter(timelineDetailsFragment, "this$0");
            // The author is converted before the callback is checked, so that conversion runs even
            // when the callback is unassigned.
            Sender sender = timelineItemHolder.entry.item.author.toSender();
            TimelineObserver timelineObserver = timelineDetailsFragment.onClickTimelineItemAuthor;
            if (timelineObserver != null) {
                timelineObserver.publish(sender);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("onClickTimelineItemAuthor");
                throw null;
            }
        }
    }

    /**
     * Fragment first gives kind 0 (mark as read), holder first gives kind 1 (open author).
     * Swapping the argument order swaps the action.
     */
    public TimelineItemClickListener(TimelineDetailsFragment owner, TimelineDetailsState.TimelineItemHolder item) {
        this.kind = 0;
        this.owner = owner;
        this.item = item;
    }

    public TimelineItemClickListener(TimelineDetailsState.TimelineItemHolder timelineItemHolder, TimelineDetailsFragment timelineDetailsFragment) {
        this.kind = 1;
        this.item = timelineItemHolder;
        this.owner = timelineDetailsFragment;
    }
}
