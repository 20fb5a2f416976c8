package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_poll_answer: the layout binds no expression the app's code reads. */
public class AdapterItemPollAnswerBinding extends SimpleViewDataBinding {
    public AdapterItemPollAnswerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
