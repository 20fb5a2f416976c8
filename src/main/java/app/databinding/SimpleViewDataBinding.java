package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * The common part of the hand-written bindings of this area: each variable sits in a slot, a LiveData
 * variable is observed through the binding's lifecycle owner, and executeBindings hands every slot's
 * current value to the binder that the binding registered for it.
 */
public abstract class SimpleViewDataBinding extends ViewDataBinding {

    /** Puts one variable's value on the views. */
    public interface Binder {
        void bind(Object value);
    }

    private final Object[] values;
    private final Binder[] binders;

    protected SimpleViewDataBinding(Object bindingComponent, View root, int slots) {
        super(bindingComponent, root, slots);
        values = new Object[slots];
        binders = new Binder[slots];
    }

    protected void bindSlot(int slot, Binder binder) {
        binders[slot] = binder;
    }

    protected Object slotValue(int slot) {
        return values[slot];
    }

    /** Stores a LiveData variable (observed while the lifecycle owner is active) and rebinds. */
    protected void setLiveData(int slot, LiveData<?> data) {
        updateLiveDataRegistration(slot, data);
        values[slot] = data;
        requestRebind();
    }

    /** Stores a plain variable and rebinds. */
    protected void setPlain(int slot, Object value) {
        values[slot] = value;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // every requested or explicit pass binds again (ViewDataBinding skips a pass when this is false)
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof LiveData) {
                value = ((LiveData<?>) value).getValue();
            }
            if (binders[i] != null) {
                binders[i].bind(value);
            }
        }
    }
}
