/*
 * Abstract data binding for adapter_item_auth_provider: it keeps the button and the login text,
 * leaves setLoginText to a subclass, and its static inflate and bind go through DataBindingUtil's
 * default component so the data binding mapper picks the concrete class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import com.quaranix.fruitcompany.engage.android.R;

/**
 * Binding of adapter_item_auth_provider.
 */
public abstract class AuthProviderBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton authProviderButton;

    /**
     * Public so the subclass can store it in setLoginText and read it in executeBindings.
     */
    @Nullable
    public String mLoginText;

    public abstract void setLoginText(@Nullable String loginText);

    protected AuthProviderBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialButton authProviderButton) {
        super(bindingComponent, root, localFieldCount);
        this.authProviderButton = authProviderButton;
    }

    @NonNull
    public static AuthProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (AuthProviderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_auth_provider, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AuthProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthProviderBinding bind(@NonNull View view) {
        // Wraps an already inflated view, passing the layout id so the mapper can match it; the
        // cast fails if a different binding type comes back.
        return (AuthProviderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_item_auth_provider);
    }
}
