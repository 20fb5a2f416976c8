/*
 * Connects adapter_item_global_search_header to TranslationItemBinding, handing it the value 2,
 * then stores this binding as the root's tag and calls invalidateAll.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_global_search_header. */
public class AdapterItemGlobalSearchHeaderBinding extends TranslationItemBinding {
    public AdapterItemGlobalSearchHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        setRootTag(root);
        invalidateAll();
    }
}
