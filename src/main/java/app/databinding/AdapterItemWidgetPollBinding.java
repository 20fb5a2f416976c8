/*
 * Concrete PollWidgetBinding for adapter_item_widget_poll, built with 0; the constructor tags the
 * root with this binding and then calls invalidateAll.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The binding that DataBinderMapperImpl builds for layout adapter_item_widget_poll. */
public class AdapterItemWidgetPollBinding extends PollWidgetBinding {
    public AdapterItemWidgetPollBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
