/*
 * Creates the SingleFileWidgetBinding of adapter_item_widget_single_file with the value 1, then
 * tags the root with this binding and calls invalidateAll.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_single_file. */
public class AdapterItemWidgetSingleFileBinding extends SingleFileWidgetBinding {
    public AdapterItemWidgetSingleFileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        setRootTag(root);
        invalidateAll();
    }
}
