/*
 * Factory front for the adapter_item_widget_latest_files layout. It keeps
 * LatestFilesWidgetBinding's title, list and empty-text views and slots, and only adds static
 * factories that return AdapterItemWidgetLatestFilesBinding instances typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_widget_latest_files). */
public abstract class ListItemBinding extends LatestFilesWidgetBinding {

    /**
     * The slot count is passed on to LatestFilesWidgetBinding.
     */
    protected ListItemBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The view is inflated detached and added to root only when attachToRoot is set and root
        // is not null.
        View view = inflater.inflate(R.layout.adapter_item_widget_latest_files, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemWidgetLatestFilesBinding(null, view);
    }

    public static ListItemBinding inflate(LayoutInflater inflater) {
        // No parent, so the view stays detached.
        return inflate(inflater, null, false);
    }

    public static ListItemBinding bind(View view) {
        // Wraps an existing view without inflating.
        return new app.databinding.AdapterItemWidgetLatestFilesBinding(null, view);
    }
}
