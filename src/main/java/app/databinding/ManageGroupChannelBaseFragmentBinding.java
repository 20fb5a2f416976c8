package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout manage_group_channel_base_fragment: the layout binds no expression the app's code reads. */
public class ManageGroupChannelBaseFragmentBinding extends SimpleViewDataBinding {
    public ManageGroupChannelBaseFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
