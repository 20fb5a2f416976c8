/*
 * Collapses the bottom sheet behavior attached to the timeline details activity's fragment
 * container when run. Both kinds run the same steps, so kind does not change the outcome. The view
 * is looked up again on every run rather than being held by this runnable.
 */
package app.timeline.details;

import android.widget.FrameLayout;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class CollapseSheetRunnable implements Runnable {

    public final int kind;
    public final TimelineDetailsActivity activity;

    @Override
    public void run() {
        switch (kind) {
        case 0:
            TimelineDetailsActivity timelineDetailsActivity = this.activity;
            Intrinsics.checkNotNullParameter(timelineDetailsActivity, "this$0");
            // 4 is BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetBehavior
                    .from((FrameLayout) timelineDetailsActivity.findViewById(R.id.fragmentContainer))
                    .setState(4);
            return;
        default:
            timelineDetailsActivity = (TimelineDetailsActivity) this.activity;
            Intrinsics.checkNotNullParameter(timelineDetailsActivity, "this$0");
            // findViewById has to find the container, and BottomSheetBehavior.from throws
            // IllegalArgumentException when the view is not a CoordinatorLayout child with a
            // BottomSheetBehavior. This runnable therefore has to run after the activity's content
            // view is in place.
            BottomSheetBehavior.from(
                    (FrameLayout) timelineDetailsActivity.findViewById(R.id.fragmentContainer)
            ).setState(4);
            return;
        }
    }

    public CollapseSheetRunnable(TimelineDetailsActivity timelineDetailsActivity, int i) {
        this.kind = i;
        this.activity = timelineDetailsActivity;
    }
}
