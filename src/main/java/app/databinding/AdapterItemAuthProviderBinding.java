/*
 * Puts a login string onto the auth provider button: setLoginText stores it in the inherited
 * mLoginText field and requests a rebind, and executeBindings later copies that field into
 * authProviderButton.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;


import com.quaranix.fruitcompany.engage.android.R;

/**
 * Writes the bound values of adapter_item_auth_provider into its views; LiveData sources rebind on change.
 */
public class AdapterItemAuthProviderBinding extends AuthProviderBinding {

    public AdapterItemAuthProviderBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Reserves one local field slot and passes the button found by R.id.authProviderButton to
        // AuthProviderBinding, which keeps it as a final field.
        super(bindingComponent, root, 1,
            (MaterialButton) root.findViewById(R.id.authProviderButton));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLoginText(@Nullable String loginText) {
        this.mLoginText = loginText;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so only setLoginText changes the text.
        return false;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        
        {
            String value = this.mLoginText;
            // A null mLoginText leaves the button showing empty text.
            this.authProviderButton.setText(value);
        }
    }
}
