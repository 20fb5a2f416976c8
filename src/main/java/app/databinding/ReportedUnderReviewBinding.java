package app.databinding;

import android.view.View;

/** Binding of the "reported, under review" notice included in a timeline post (layout view_timeline_reported_under_review). */
public abstract class ReportedUnderReviewBinding extends SimpleViewDataBinding {
    protected ReportedUnderReviewBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
    }
}
