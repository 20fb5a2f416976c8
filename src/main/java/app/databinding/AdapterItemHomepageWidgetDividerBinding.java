/*
 * A DividerBinding for adapter_item_homepage_widget_divider; its constructor forwards 0, sets this
 * binding as the root tag and then invalidates all bindings.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_homepage_widget_divider. */
public class AdapterItemHomepageWidgetDividerBinding extends DividerBinding {
    public AdapterItemHomepageWidgetDividerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
