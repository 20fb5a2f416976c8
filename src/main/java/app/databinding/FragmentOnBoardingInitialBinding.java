/*
 * Binds the first onboarding screen to an OnboardingViewModel. Four views are found in the
 * constructor and passed to InitialBinding. Then setViewModel or invalidateAll requests a pass,
 * and executeBindings copies four LiveData strings into the headline, the two buttons and the info
 * view. Every source sits in its own observation slot, so its changes trigger another full pass
 * through onFieldChange, provided the binding has a lifecycle owner.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import app.onboarding.OnboardingViewModel;

import com.quaranix.fruitcompany.engage.android.R;

/**
 * Writes the bound values of fragment_on_boarding_initial into its views; LiveData sources rebind on change.
 */
public class FragmentOnBoardingInitialBinding extends InitialBinding {

    public FragmentOnBoardingInitialBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Four local fields, one per LiveData slot 0 to 3 registered in executeBindings.
        super(bindingComponent, root, 4,
            (TextView) root.findViewById(R.id.headlineText),
            (MaterialButton) root.findViewById(R.id.loginButton),
            (MaterialButton) root.findViewById(R.id.signupButton),
            (TextView) root.findViewById(R.id.infoView));
        // Clearing the plain tag and then calling setRootTag leaves this binding attached to the
        // root, and invalidateAll schedules the first fill of the texts.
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
        // Always returns false, so the view model can only be supplied through setViewModel.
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
        // Every change of a watched LiveData counts as relevant and triggers a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        OnboardingViewModel viewModel = this.mViewModel;
        {
            LiveData<String> source = viewModel != null ? viewModel.getOnboardingHeadline() : null;
            // A null source unregisters slot 0, so an earlier model's headline stops driving the
            // view.
            updateLiveDataRegistration(0, source);
            String value = source != null ? source.getValue() : null;
            // Texts are only written for non-null values; a missing value keeps the previous text.
            if (value != null) this.headlineText.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getLetsGoButtonText() : null;
            updateLiveDataRegistration(1, source);
            String value = source != null ? source.getValue() : null;
            // The lets-go text labels the login button.
            if (value != null) this.loginButton.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getPrivacyPolicyText() : null;
            updateLiveDataRegistration(2, source);
            String value = source != null ? source.getValue() : null;
            // The privacy-policy text labels the signup button, and in the next block the
            // host-not-found error goes to infoView.
            if (value != null) this.signupButton.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getHostNotFoundError() : null;
            updateLiveDataRegistration(3, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.infoView.setText(value);
        }
    }
}
