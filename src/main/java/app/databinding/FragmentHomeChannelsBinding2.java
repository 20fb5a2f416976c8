package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout fragment_home_channels: the layout binds no expression the app's code reads. */
public class FragmentHomeChannelsBinding2 extends SimpleViewDataBinding {
    public FragmentHomeChannelsBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
