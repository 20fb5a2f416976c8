package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_bookmark_widget_item_view: the layout binds no expression the app's code reads. */
public class AdapterBookmarkWidgetItemViewBinding extends SimpleViewDataBinding {
    public AdapterBookmarkWidgetItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
