/*
 * Abstract data binding for the global-search footer item. It exposes the single footer TextView
 * and the text LiveData that the setText in GlobalSearchFooterBindingImpl stores and observes.
 * Both static factories resolve the adapter_item_global_search_footer layout through
 * ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;

public abstract class GlobalSearchFooterBinding extends ViewDataBinding {
    @NonNull
    public final TextView footerText;

    /**
     * Current text source. While it is null, executeBindings writes null and the footer shows no
     * text.
     */
    public LiveData<String> mText;

    public GlobalSearchFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerText = footerText;
    }

    public abstract void setText(@Nullable LiveData<String> text);

    @NonNull
    public static GlobalSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The returned object is the binding the library creates for this layout id, cast to this
        // class.
        return (GlobalSearchFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_global_search_footer, root, attachToRoot, null);
    }

    public static GlobalSearchFooterBinding bind(@NonNull View view) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (GlobalSearchFooterBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_global_search_footer);
    }
}
