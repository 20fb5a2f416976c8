package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout fragment_timeline_details_post: the layout binds no expression the app's code reads. */
public class FragmentTimelineDetailsPostBinding2 extends SimpleViewDataBinding {
    public FragmentTimelineDetailsPostBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
