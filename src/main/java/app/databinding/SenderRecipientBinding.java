/*
 * Binding of a global search timeline post row: the constructor finds the sender/recipient, sender
 * and date texts by id, and inflate and bind create AdapterItemGlobalSearchTimelinePostBinding
 * with a null binding component around the given view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout adapter_item_global_search_timeline_post). */
public abstract class SenderRecipientBinding extends SimpleViewDataBinding {
    public final android.widget.TextView senderRecipient;
    public final android.widget.TextView senderText;
    public final android.widget.TextView dateText;

    protected SenderRecipientBinding(Object bindingComponent, View root, int slots) {
        // No slot binder is registered, so binding passes leave the three texts untouched; a view
        // absent from the layout leaves its field null.
        super(bindingComponent, root, slots);
        this.senderRecipient = (android.widget.TextView) root.findViewById(R.id.senderRecipient);
        this.senderText = (android.widget.TextView) root.findViewById(R.id.senderText);
        this.dateText = (android.widget.TextView) root.findViewById(R.id.dateText);
    }

    public static SenderRecipientBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.adapter_item_global_search_timeline_post, root, false);
        // Attaches only when asked and root is non-null; otherwise the view is returned
        // unattached.
        if (attachToRoot && root != null) root.addView(view);
        return new app.databinding.AdapterItemGlobalSearchTimelinePostBinding(null, view);
    }

    public static SenderRecipientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SenderRecipientBinding bind(View view) {
        return new app.databinding.AdapterItemGlobalSearchTimelinePostBinding(null, view);
    }
}
