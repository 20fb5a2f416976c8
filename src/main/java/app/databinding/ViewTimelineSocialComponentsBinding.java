package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout view_timeline_social_components: the layout binds no expression the app's code reads. */
public class ViewTimelineSocialComponentsBinding extends SimpleViewDataBinding {
    public ViewTimelineSocialComponentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
