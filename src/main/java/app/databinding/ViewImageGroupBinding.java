package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout view_image_group: the layout binds no expression the app's code reads. */
public class ViewImageGroupBinding extends SimpleViewDataBinding {
    public ViewImageGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
