/*
 * Shared base of the single file bindings. It finds the icon, name, details, origin, container and
 * not-found views by id and binds slot 0 to noContactText, so the LiveData set through
 * setErrorMessage is shown there on each binding pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.quaranix.fruitcompany.engage.android.R;

/** Binding of the views the holder reads (written for the hand-made data binding; layout None). */
public abstract class SingleFileBinding extends SimpleViewDataBinding {
    public final android.widget.ImageView fileIcon;
    public final android.widget.TextView fileName;
    public final android.widget.TextView details;
    public final android.widget.TextView fileOrigin;
    public final android.widget.LinearLayout contactContainer;
    public final android.widget.TextView noContactText;
    public static final int SLOT_ERRORMESSAGE = 0;

    protected SingleFileBinding(Object bindingComponent, View root, int slots) {
        // slots must be at least 1 for the bindSlot call below.
        super(bindingComponent, root, slots);
        this.fileIcon = (android.widget.ImageView) root.findViewById(R.id.fileIcon);
        this.fileName = (android.widget.TextView) root.findViewById(R.id.fileName);
        this.details = (android.widget.TextView) root.findViewById(R.id.fileDetails);
        this.fileOrigin = (android.widget.TextView) root.findViewById(R.id.fileOrigin);
        this.contactContainer = (android.widget.LinearLayout) root.findViewById(R.id.fileContainer);
        this.noContactText = (android.widget.TextView) root.findViewById(R.id.fileNotFound);
        // Example: setErrorMessage with a LiveData holding "File not found" observes it, stores it
        // in slot 0 and requests a rebind; executeBindings then sets that string on noContactText.
        bindSlot(0, value -> { noContactText.setText((CharSequence) value); });
    }

    public void setErrorMessage(LiveData<String> value) { setLiveData(0, value); }
    @SuppressWarnings("unchecked")
    public LiveData<String> getErrorMessage() { return (LiveData<String>) slotValue(0); }
}
