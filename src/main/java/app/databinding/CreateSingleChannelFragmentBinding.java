package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout create_single_channel_fragment: the layout binds no expression the app's code reads. */
public class CreateSingleChannelFragmentBinding extends SimpleViewDataBinding {
    public CreateSingleChannelFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
