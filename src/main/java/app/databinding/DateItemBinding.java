/*
 * Holds the title, subtitle and date text views of a global search article row, each looked up by
 * id once in the constructor. inflate and bind always return an
 * AdapterItemGlobalSearchArticleBinding with no binding component, so callers reach only these
 * three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_global_search_article). */
public abstract class DateItemBinding extends SimpleViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView dateText;

    protected DateItemBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        this.titleText = (android.widget.TextView) root.findViewById(R.id.titleText);
        this.subtitleText = (android.widget.TextView) root.findViewById(R.id.subtitleText);
        this.dateText = (android.widget.TextView) root.findViewById(R.id.dateText);
    }

    /**
     * root supplies layout parameters only. The row is added to root when attachToRoot is true and
     * root is non-null.
     */
    public static DateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_global_search_article, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemGlobalSearchArticleBinding(null, view);
    }

    /**
     * With no parent, the row is neither laid out against one nor attached.
     */
    public static DateItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DateItemBinding bind(View view) {
        return new app.databinding.AdapterItemGlobalSearchArticleBinding(null, view);
    }
}
