/*
 * Binds adapter_item_widget_bookmarking via ListWidgetBinding, passing 2 to that constructor
 * before tagging the root and calling invalidateAll.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_bookmarking. */
public class AdapterItemWidgetBookmarkingBinding extends ListWidgetBinding {
    public AdapterItemWidgetBookmarkingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        setRootTag(root);
        invalidateAll();
    }
}
