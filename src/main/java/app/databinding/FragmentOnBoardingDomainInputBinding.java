/*
 * Fills the onboarding domain-entry screen from an OnboardingViewModel. The constructor hands four
 * looked-up views to the base class and requests a first pass. setViewModel stores the model and
 * requests another pass. executeBindings then copies four LiveData strings into the headline, the
 * domain field's hint, the continue button and the TextView held in progressBar. Each LiveData is
 * registered under its own slot, 0 to 3, so a later change reaches onFieldChange and schedules a
 * new pass; ViewDataBinding observes those sources only while a lifecycle owner is set on the
 * binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import app.onboarding.OnboardingViewModel;

import com.quaranix.fruitcompany.engage.android.R;

/**
 * Writes the bound values of fragment_on_boarding_domain_input into its views; LiveData sources rebind on change.
 */
public class FragmentOnBoardingDomainInputBinding extends OnBoardingProgressBinding {

    public FragmentOnBoardingDomainInputBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 4 is the local field count, and it has to cover slot ids 0 to 3 used by
        // executeBindings; a fifth registration would need this raised to 5.
        super(bindingComponent, root, 4,
            (TextView) root.findViewById(R.id.headlineText),
            (TextInputEditText) root.findViewById(R.id.domainInput),
            (MaterialButton) root.findViewById(R.id.continueButton),
            (TextView) root.findViewById(R.id.progressBar));
        // The root's plain tag is cleared first, then setRootTag stores this binding on the root
        // so the view can later be mapped back to it.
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
        // No variable id is accepted, so the generic setVariable route never sets the model; only
        // setViewModel does.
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
        // Returning true for every slot makes ViewDataBinding request a rebind whenever any
        // registered LiveData changes, and each pass then rewrites all four texts.
        return true;
    }

    @Override
    protected void executeBindings() {
        OnboardingViewModel viewModel = this.mViewModel;
        {
            LiveData<String> source = viewModel != null ? viewModel.getDomainHeadline() : null;
            // With no model the source is null, which drops whatever observer slot 0 held for an
            // earlier model; a different LiveData replaces the old one in that slot.
            updateLiveDataRegistration(0, source);
            String value = source != null ? source.getValue() : null;
            // A null value leaves the old text in place, so removing the model, or a LiveData with
            // no value yet, does not blank the view.
            if (value != null) this.headlineText.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getYourDomainHint() : null;
            updateLiveDataRegistration(1, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.domainInput.setHint(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getContinueButton() : null;
            updateLiveDataRegistration(2, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.continueButton.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getHostNotFoundError() : null;
            updateLiveDataRegistration(3, source);
            String value = source != null ? source.getValue() : null;
            // The host-not-found error text is written to the TextView kept in the field named
            // progressBar.
            if (value != null) this.progressBar.setText(value);
        }
    }
}
