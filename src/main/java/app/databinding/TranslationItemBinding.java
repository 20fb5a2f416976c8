/*
 * Binding of the global search header row. The constructor finds headerText by id and binds slot 0
 * to it, and the setters observe and store LiveData in slots 0 and 1. inflate and bind create
 * AdapterItemGlobalSearchHeaderBinding with a null binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_global_search_header). */
public abstract class TranslationItemBinding extends SimpleViewDataBinding {
    public final android.widget.TextView headerText;
    public static final int SLOT_TEXT = 0;
    public static final int SLOT_TEXTRESOURCE = 1;

    protected TranslationItemBinding(Object bindingComponent, View root, int slots) {
        // slots must be at least 2, so that setTextResource can store into slot 1.
        super(bindingComponent, root, slots);
        this.headerText = (android.widget.TextView) root.findViewById(R.id.headerText);
        // Example: setText with a LiveData holding "Results" stores it in slot 0 and requests a
        // rebind; executeBindings reads getValue and sets that string on headerText.
        bindSlot(0, value -> { headerText.setText((CharSequence) value); });
    }

    public void setText(LiveData<String> value) { setLiveData(0, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getText() { return (LiveData<String>) slotValue(0); }

    public void setTextResource(LiveData<Integer> value) { setLiveData(1, value); }
    @SuppressWarnings("unchecked")
    public LiveData<Integer> getTextResource() { return (LiveData<Integer>) slotValue(1); }

    public static TranslationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_global_search_header, root, false);
        // With a null root or attachToRoot false, the view is returned unattached.
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemGlobalSearchHeaderBinding(null, view);
    }

    public static TranslationItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TranslationItemBinding bind(View view) {
        return new app.databinding.AdapterItemGlobalSearchHeaderBinding(null, view);
    }
}
