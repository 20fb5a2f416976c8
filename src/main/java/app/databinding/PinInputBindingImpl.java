/*
 * Pushes two strings from the password UI model into the primary and secondary buttons whenever
 * the model is replaced or everything is invalidated. setUiModel() stores the model, sets bit 0x1
 * and requests a rebind, and invalidateAll() sets 0x2. executeBindings() takes and clears the bits
 * under the lock and, if either bit is set, reads both strings and writes both buttons. Nothing is
 * observed, so a change inside the model shows only after setUiModel() or invalidateAll() is
 * called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;

import app.password.PasswordViewModel;

import com.chaos.view.PinView;
import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds PasswordViewModel.PasswordFragmentUIModel onto the two MaterialButtons. The other four views are only
 * exposed by id.
 */
public class PinInputBindingImpl extends PinInputBindingBase {

    /**
     * Slots 3 to 6 come from these ids. Slots 1 and 2 are the buttons, found through binding tags
     * rather than ids, and slot 0 is the root.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.descriptionLabel, 3);
        VIEW_ID_MAP.put(R.id.inputPassword, 4);
        VIEW_ID_MAP.put(R.id.inputPin, 5);
        VIEW_ID_MAP.put(R.id.errorLabel, 6);
    }

    public long dirtyFlags = -1L;

    public PinInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots in all: the root, two buttons and four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
    }
    private PinInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextInputLayout) bindings[4]
            , (PinView) bindings[5]
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The buttons' tags were used only to place them in the bindings array, so they are
        // cleared.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 lies inside the 0x3 mask tested in executeBindings(), so a full refresh rewrites both button
            // texts.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are the BR ids the setters announce through notifyPropertyChanged.
        boolean variableSet = true;
        // 32 is the only variable id. Any other id returns false and the value is ignored.
        if (32 == variableId) {
            setUiModel((PasswordViewModel.PasswordFragmentUIModel) variable);
        } else {
            variableSet = false;
        }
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
        // Local field count is 0 and nothing is registered for observation, so there are no cases
        // to handle.
        return false;
    }

    @Override
    public void setUiModel(PasswordViewModel.PasswordFragmentUIModel uiState) {
        this.uiModel = uiState;
        synchronized(this) {
            // 0x1 lies inside the 0x3 mask, so a new model rewrites both buttons together.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringFromUiStateSubtitle = null;
        String uiStateButtonCaptionText = null;

        // Read once into a local, so both strings come from the same model even if setUiModel()
        // runs during this pass.
        PasswordViewModel.PasswordFragmentUIModel uiState = this.uiModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model both strings stay null, and both buttons are given null text.
            if (uiState != null) {
                stringFromUiStateSubtitle = uiState.getStringAppLockOptions();
                uiStateButtonCaptionText = uiState.getStringResetButton();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // getStringAppLockOptions() goes to primaryButton and getStringResetButton() goes to
            // secondaryButton.
            BindingAdapters.setText(this.primaryButton, stringFromUiStateSubtitle);
            BindingAdapters.setText(this.secondaryButton, uiStateButtonCaptionText);
        }
    }
}
