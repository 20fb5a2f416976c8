/*
 * Poll widget binding: the constructor finds the title and the options column by id, and the
 * static inflate and bind both build AdapterItemWidgetPollBinding with a null binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_widget_poll). */
public abstract class PollWidgetBinding extends SimpleViewDataBinding {
    public final android.widget.TextView title;
    public final android.widget.LinearLayout options;

    /**
     * Registers no slot binder, so a binding pass from SimpleViewDataBinding leaves these two
     * views as they are.
     */
    protected PollWidgetBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        this.title = (android.widget.TextView) root.findViewById(R.id.pollTitle);
        this.options = (android.widget.LinearLayout) root.findViewById(R.id.pollOptions);
    }

    public static PollWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_widget_poll, root, false);
        // Adds the view only when asked and root is non-null; a null root with attachToRoot true
        // just returns an unattached view.
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemWidgetPollBinding(null, view);
    }

    public static PollWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PollWidgetBinding bind(View view) {
        return new app.databinding.AdapterItemWidgetPollBinding(null, view);
    }
}
