/*
 * A binding for activity_about that binds nothing. It tags the root and stores the view model, and
 * every binding hook is either empty or reports no pending work.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import about.AboutViewModel;

/**
 * Binding of activity_about; the rows are filled by AboutActivity itself.
 */
public class ActivityAboutBinding extends com.quaranix.messenger.android.databinding.ActivityAboutBinding {

    public ActivityAboutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Passes zero observed fields, since this binding never registers a LiveData or
        // observable.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable AboutViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every variable id, so the view model can only be set through setViewModel.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
