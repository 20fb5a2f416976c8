/*
 * Observes two LiveData streams for the timeline details fragment, chosen by kind. Kind 0 receives
 * each loaded item state and passes it to the fragment to bind the item's clicks. Any other kind
 * receives text and shows it as a fragment toast.
 */
package app.timeline.details;

import androidx.lifecycle.Observer;

import app.util.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TimelineItemObserver implements Observer {

    // 0 binds a loaded timeline item, anything else shows the text as a toast
    public final int kind;
    public final TimelineDetailsFragment owner;

    @Override
    public void onChanged(Object value) {
        switch (kind) {
        case 0:
            TimelineDetailsFragment timelineDetailsFragment = this.owner;
            TimelineDetailsViewModel.TimelineDetailsState timelineItemHolder = (TimelineDetailsViewModel.TimelineDetailsState) value;
            Intrinsics.checkNotNullParameter(timelineDetailsFragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(timelineItemHolder, "it");
            // Every emitted state is passed on, so binding repeats for each new state instead of
            // happening once.
            timelineDetailsFragment.bindTimelineItemClicks(timelineItemHolder);
            return;
        default:
            TimelineDetailsFragment timelineDetailsFragment2 = this.owner;
            // The cast assumes the observed LiveData holds Strings; any other type throws
            // ClassCastException here.
            String str2 = (String) value;
            Intrinsics.checkNotNullParameter(timelineDetailsFragment2, "this$0");
            Intrinsics.checkNotNullExpressionValue(str2, "text");
            AppExtensionsKt.showFragmentToast(timelineDetailsFragment2, str2);
            return;
        }
    }

    public TimelineItemObserver(TimelineDetailsFragment timelineDetailsFragment, int i) {
        this.kind = i;
        this.owner = timelineDetailsFragment;
    }
}
