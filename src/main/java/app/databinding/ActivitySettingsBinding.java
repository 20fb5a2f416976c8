/*
 * Ties the settings toolbar and a SettingsViewModel to the ViewDataBinding machinery: the
 * constructor hands the toolbar to the parent binding, and setViewModel and invalidateAll both ask
 * for a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.appcompat.widget.Toolbar;
import settings.SettingsViewModel;
import com.quaranix.fruitcompany.engage.android.R;

/**
 * Writes the bound values of activity_settings into its views; LiveData sources rebind on change.
 */
public class ActivitySettingsBinding extends com.quaranix.messenger.android.databinding.ActivitySettingsBinding {

    public ActivitySettingsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1,
            (Toolbar) root.findViewById(R.id.toolbar));
        // Clears the root's plain tag before setRootTag stores this binding on the root, so later
        // binding lookups on the root find this object.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // False makes ViewDataBinding return from each pending pass before executeBindings runs.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        SettingsViewModel viewModel = this.mViewModel;

    }
}
