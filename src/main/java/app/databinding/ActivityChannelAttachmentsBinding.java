package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout activity_channel_attachments: the layout binds no expression the app's code reads. */
public class ActivityChannelAttachmentsBinding extends SimpleViewDataBinding {
    public ActivityChannelAttachmentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
