/*
 * Inflates or wraps the widget downloads row and returns it as an
 * AdapterItemWidgetDownloadsBinding built with no binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_widget_downloads). */
public abstract class CompositeWidgetBinding extends databinding.SingleChannelDefinition {

    protected CompositeWidgetBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
    }

    /**
     * root supplies layout parameters only. The view is added to root only when attachToRoot is
     * true and root is non-null.
     */
    public static CompositeWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_widget_downloads, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemWidgetDownloadsBinding(null, view);
    }

    public static CompositeWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps an already inflated view without inflating or attaching anything.
     */
    public static CompositeWidgetBinding bind(View view) {
        return new app.databinding.AdapterItemWidgetDownloadsBinding(null, view);
    }
}
