/*
 * Concrete binding for fragment_content_app. One slot is passed up, the root is tagged with this
 * binding, and a full rebind is requested at once.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout fragment_content_app. */
public class FragmentContentAppBinding extends com.quaranix.messenger.android.databinding.FragmentContentAppBinding {
    public FragmentContentAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        setRootTag(root);
        invalidateAll();
    }
}
