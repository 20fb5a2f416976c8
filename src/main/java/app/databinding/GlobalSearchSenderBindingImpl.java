/*
 * Binds the global search sender row with no variables or observed data. The constructor finds
 * three views by id plus the CardView root and passes them up. The single dirty bit only makes
 * hasPendingBindings() report true until the first executeBindings(), which clears it and writes
 * nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.fruitcompany.engage.android.R;

public class GlobalSearchSenderBindingImpl extends GlobalSearchSenderBinding {

    /**
     * Slot 0 is the CardView root and slots 1 to 3 come from these ids. The image view takes slot
     * 1, the initial slot 2 and the name slot 3, matching the casts in the constructor.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.senderImageView, 1);
        VIEW_ID_MAP.put(R.id.senderImageReplacementInitial, 2);
        VIEW_ID_MAP.put(R.id.senderName, 3);
    }

    public long dirtyFlags = -1L;

    public GlobalSearchSenderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root and the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_ID_MAP));
    }
    private GlobalSearchSenderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, so onFieldChange() never has anything to handle.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            );
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
