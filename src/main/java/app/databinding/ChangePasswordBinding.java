/*
 * Abstract data binding for fragment_on_boarding_change_password: the constructor stores seven
 * views, the headline, three password inputs, confirm and back buttons and the error text, as
 * final fields, and the subclass implements setViewModel. Static inflate and bind go through
 * DataBindingUtil's default component, so the data binding mapper decides which concrete binding
 * comes back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageButton;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import app.onboarding.OnboardingViewModel;
import com.quaranix.fruitcompany.engage.android.R;

/**
 * Binding of fragment_on_boarding_change_password.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final TextInputEditText currentPasswordInput;
    @NonNull
    public final TextInputEditText newPasswordInput;
    @NonNull
    public final TextInputEditText confirmNewPasswordInput;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final MaterialTextView passwordErrorText;

    /** Set through setViewModel; the bound texts follow its LiveData. */
    @Nullable
    public OnboardingViewModel mViewModel;

    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

    /**
     * Just reads mViewModel, so it returns null until something assigns the field.
     */
    @Nullable
    public OnboardingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldCount goes straight to ViewDataBinding; the views arrive already looked up by the
     * subclass and are stored as given, without null checks.
     */
    protected ChangePasswordBinding(Object bindingComponent, View root, int localFieldCount,
            TextView headlineText,
            TextInputEditText currentPasswordInput,
            TextInputEditText newPasswordInput,
            TextInputEditText confirmNewPasswordInput,
            MaterialButton confirmButton,
            ImageButton backButton,
            MaterialTextView passwordErrorText) {
        // Java requires the super call first; ViewDataBinding keeps root as this binding's root
        // view.
        super(bindingComponent, root, localFieldCount);
        this.headlineText = headlineText;
        this.currentPasswordInput = currentPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.confirmNewPasswordInput = confirmNewPasswordInput;
        this.confirmButton = confirmButton;
        this.backButton = backButton;
        this.passwordErrorText = passwordErrorText;
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and asks the mapper for its binding; attachToRoot
        // only adds the view when root is non-null.
        return (ChangePasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_change_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root view gets no layout params from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangePasswordBinding bind(@NonNull View view) {
        return (ChangePasswordBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_on_boarding_change_password);
    }
}
