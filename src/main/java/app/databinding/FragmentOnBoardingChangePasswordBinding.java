/*
 * Fills the change-password screen from the onboarding view model: one LiveData each for the
 * headline, the three input hints and the confirm button text. executeBindings registers the five
 * sources in slots 0 to 4 and writes each non-null value into its view. Because hasPendingBindings
 * and onFieldChange always return true, every rebind request and every source change runs the
 * whole pass again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import android.widget.ImageButton;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import app.onboarding.OnboardingViewModel;

import com.quaranix.fruitcompany.engage.android.R;

/**
 * Writes the bound values of fragment_on_boarding_change_password into its views; LiveData sources rebind on change.
 */
public class FragmentOnBoardingChangePasswordBinding extends ChangePasswordBinding {

    public FragmentOnBoardingChangePasswordBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Five local fields, one for each LiveData slot registered in executeBindings.
        super(bindingComponent, root, 5,
            (TextView) root.findViewById(R.id.headlineText),
            (TextInputEditText) root.findViewById(R.id.currentPasswordInput),
            (TextInputEditText) root.findViewById(R.id.newPasswordInput),
            (TextInputEditText) root.findViewById(R.id.confirmNewPasswordInput),
            (MaterialButton) root.findViewById(R.id.confirmButton),
            (ImageButton) root.findViewById(R.id.backButton),
            (MaterialTextView) root.findViewById(R.id.passwordErrorText));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Requests a rebind so the new model's sources replace the old ones. With a null model, the
     * next pass unregisters all five slots and leaves the views' text as it was.
     */
    @Override
    public void setViewModel(@Nullable OnboardingViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    /**
     * Accepts no variable id; the view model can only be set through setViewModel.
     */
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
        // every requested or explicit pass binds again (ViewDataBinding skips a pass when this is false)
        return true;
    }

    /**
     * Any change in a registered LiveData returns true, which makes ViewDataBinding request a
     * rebind. LiveData changes are observed only while a lifecycle owner is set on the binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        OnboardingViewModel viewModel = this.mViewModel;
        {
            LiveData<String> source = viewModel != null ? viewModel.getChangePasswordHeadline() : null;
            // Passing null drops whatever slot 0 observed before, so a replaced view model stops
            // driving the headline.
            updateLiveDataRegistration(0, source);
            String value = source != null ? source.getValue() : null;
            // A null value keeps the previous text. If the headline LiveData has no value yet, the
            // view keeps what it showed until a value arrives and the pass runs again.
            if (value != null) this.headlineText.setText(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getOldPasswordTitle() : null;
            updateLiveDataRegistration(1, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.currentPasswordInput.setHint(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getNewPasswordTitle() : null;
            updateLiveDataRegistration(2, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.newPasswordInput.setHint(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getConfirmPasswordTitle() : null;
            updateLiveDataRegistration(3, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.confirmNewPasswordInput.setHint(value);
        }
        {
            LiveData<String> source = viewModel != null ? viewModel.getChangePasswordButton() : null;
            updateLiveDataRegistration(4, source);
            String value = source != null ? source.getValue() : null;
            if (value != null) this.confirmButton.setText(value);
        }
    }
}
