/*
 * Inflates or wraps the homepage widget divider row and returns it as an
 * AdapterItemHomepageWidgetDividerBinding. Its label view comes from DividerWidgetBinding, which
 * looks it up by dividerLabel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_homepage_widget_divider). */
public abstract class DividerBinding extends DividerWidgetBinding {

    protected DividerBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
    }

    /**
     * The parent supplies layout parameters only. The row is added to it when attachToRoot is true
     * and root is non-null.
     */
    public static DividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_homepage_widget_divider, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemHomepageWidgetDividerBinding(null, view);
    }

    public static DividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps an already inflated divider row; nothing is attached.
     */
    public static DividerBinding bind(View view) {
        return new app.databinding.AdapterItemHomepageWidgetDividerBinding(null, view);
    }
}
