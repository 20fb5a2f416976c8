/*
 * Extends ImageItemBinding for adapter_item_global_search_file: the constructor passes 0 upward,
 * records this binding on the root and invalidates everything.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_global_search_file. */
public class AdapterItemGlobalSearchFileBinding extends ImageItemBinding {
    public AdapterItemGlobalSearchFileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
