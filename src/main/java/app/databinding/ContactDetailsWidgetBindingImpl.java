/*
 * Concrete binding for the profile card. Its two slots cover item state and error message. The
 * root is tagged with this binding, and then a full rebind is requested.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_user_profile_card. */
public class ContactDetailsWidgetBindingImpl extends ContactDetailsBinding {
    public ContactDetailsWidgetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        setRootTag(root);
        invalidateAll();
    }
}
