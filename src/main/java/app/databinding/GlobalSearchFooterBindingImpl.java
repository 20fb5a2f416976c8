/*
 * Concrete binding that keeps the footer text view in step with a String LiveData. setText swaps
 * the observed LiveData and marks bit 0x1. A LiveData emission marks the same bit through
 * onFieldChange, and invalidateAll marks 0x2. executeBindings then reads the current value and
 * writes it to footerText whenever either bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.quaranix.fruitcompany.engage.android.R;

public class GlobalSearchFooterBindingImpl extends GlobalSearchFooterBinding  {

    public long mDirtyFlags = -1L;

    public GlobalSearchFooterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the CardView root and 1 the footer text. No untagged views need an id
        // map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private GlobalSearchFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot, number 0, used by setText and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        this.footerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale; both masks in executeBindings include it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 16 is the text variable; any other id returns false.
        if (16 == variableId) {
            setText((LiveData<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeText(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeText(androidx.lifecycle.LiveData<java.lang.String> Text, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 alone is enough, since mask 0x3 in executeBindings covers it.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setText(@Nullable LiveData<String> Text) {
        // Registers the new LiveData on slot 0 first and drops the old one, so only the latest
        // source triggers rebinds. null just unregisters.
        updateLiveDataRegistration(0, Text);
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during the pass schedules a new
            // rebind instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> text = mText;
        java.lang.String textValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (text != null) {
                    // read text.getValue()
                    textValue = text.getValue();
                }
        }
        // Example: after setText the mask is 0x1, and 0x1 & 0x3 is non-zero. The value read above
        // goes into footerText, or null for a null LiveData or an unset value.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, textValue);
        }
    }

}
