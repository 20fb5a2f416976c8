/*
 * Binds the onboarding login screen to an OnboardingViewModel. The constructor passes thirteen
 * views to OnBoardingLoginBinding but reserves six observation slots. executeBindings fills six of
 * those views from six LiveData strings: title, subtitle, the two input hints, the forgot-password
 * text and the sign-in button. Each source is registered under slot 0 to 5, and a change to any of
 * them schedules a pass that rewrites all six through onFieldChange. setViewModel and
 * invalidateAll both just request that pass, and observation only runs while the binding has a
 * lifecycle owner.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import app.onboarding.OnboardingViewModel;

import com.quaranix.fruitcompany.engage.android.R;

/**
 * Writes the bound values of fragment_on_boarding_login into its views; LiveData sources rebind on change.
 */
public class FragmentOnBoardingLoginBinding extends OnBoardingLoginBinding {

    public FragmentOnBoardingLoginBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 6 matches the six LiveData slots registered in executeBindings, not the thirteen
        // views passed below; only views fed by a slot need one.
        super(bindingComponent, root, 6,
            (Group) root.findViewById(R.id.loginGroup),
            (View) root.findViewById(R.id.onBoardingRoot),
            (AppCompatImageView) root.findViewById(R.id.logoImage),
            (MaterialTextView) root.findViewById(R.id.titleText),
            (MaterialTextView) root.findViewById(R.id.subtitleText),
            (RecyclerView) root.findViewById(R.id.providersList),
            (MaterialTextView) root.findViewById(R.id.errorText),
            (TextInputEditText) root.findViewById(R.id.usernameInput),
            (MaterialTextView) root.findViewById(R.id.forgotText),
            (MaterialButton) root.findViewById(R.id.loginButton),
            (TextInputLayout) root.findViewById(R.id.usernameLayout),
            (TextInputLayout) root.findViewById(R.id.passwordLayout),
            (TextInputEditText) root.findViewById(R.id.passwordInput));
        // Clears the root's plain tag, attaches this binding to the root through setRootTag and
        // schedules the first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable OnboardingViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, so callers must use setViewModel to supply the model.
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
        // Any change of a registered LiveData schedules a new pass over all six blocks.
        return true;
    }

    @Override
    protected void executeBindings() {
        // All six blocks read this one local, so a null model unregisters every slot in the same
        // pass.
        OnboardingViewModel viewModel = this.mViewModel;
        {
            LiveData<String> source = viewModel != null ? viewModel.getLoginHeadline() : null;
            // Registering a different LiveData for slot 0 removes the observer of the previous
            // one, so only the current model's title keeps updating the view.
            updateLiveDataRegistration(0, source);
            String value = source != null ? source.getValue() : null;
            // The or-separator text fills subtitleText in the next block. Like every block, it
            // writes only non-null values, so earlier texts survive a model with empty LiveData.
            if (value != null) this.titleText.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getOrSeparator() : null;
            updateLiveDataRegistration(1, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.subtitleText.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getUserAccountHint() : null;
            updateLiveDataRegistration(2, source);
            String value = source != null ? source.getValue() : null;
            // The account hint and, below, the password hint go to the input fields themselves
            // rather than their TextInputLayout wrappers.
            if (value != null) this.usernameInput.setHint(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getPasswordHint() : null;
            updateLiveDataRegistration(3, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.passwordInput.setHint(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getForgotPasswordButton() : null;
            updateLiveDataRegistration(4, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.forgotText.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getSignInButton() : null;
            updateLiveDataRegistration(5, source);
            String value = source != null ? source.getValue() : null;
            // The sign-in text labels loginButton; views with no slot, such as errorText, the
            // providers list and the group, are never touched by executeBindings.
            if (value != null) this.loginButton.setText(value);
        }
    }
}
