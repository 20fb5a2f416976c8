package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout view_timeline_reported_under_review: the layout binds no expression the app's code reads. */
public class ViewTimelineReportedUnderReviewBinding extends ReportedUnderReviewBinding {
    public ViewTimelineReportedUnderReviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
