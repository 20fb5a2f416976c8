package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_homepage_widget_button: the layout binds no expression the app's code reads. */
public class AdapterItemHomepageWidgetButtonBinding extends SimpleViewDataBinding {
    public AdapterItemHomepageWidgetButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
