/*
 * Wraps layout fragment_on_boarding_domain_input as a data binding. inflate and bind both go
 * through the data binding library with its default component and cast the result to this class.
 * The constructor stores the four views the layout exposes, and mViewModel holds the view model
 * for getViewModel to return, while setting it is left to the concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import app.onboarding.OnboardingViewModel;
import com.quaranix.fruitcompany.engage.android.R;

/**
 * Binding of fragment_on_boarding_domain_input.
 */
public abstract class OnBoardingProgressBinding extends ViewDataBinding {
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final TextInputEditText domainInput;
    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final TextView progressBar;

    /** Set through setViewModel; the bound texts follow its LiveData. */
    @Nullable
    public OnboardingViewModel mViewModel;

    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

    @Nullable
    public OnboardingViewModel getViewModel() {
        // Returns the field directly, so it reads null until setViewModel has stored a model.
        return mViewModel;
    }

    protected OnBoardingProgressBinding(Object bindingComponent, View root, int localFieldCount,
            TextView headlineText,
            TextInputEditText domainInput,
            MaterialButton continueButton,
            TextView progressBar) {
        // The super constructor must run first; localFieldCount tells the library how many
        // observed fields this binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.headlineText = headlineText;
        this.domainInput = domainInput;
        this.continueButton = continueButton;
        this.progressBar = progressBar;
    }

    @NonNull
    public static OnBoardingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds only when the library creates, for this layout id, a class that extends
        // this one; otherwise it throws ClassCastException. With attachToRoot true the view is
        // added to root.
        return (OnBoardingProgressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_domain_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnBoardingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflated root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnBoardingProgressBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the same cast rule as inflate applies.
        return (OnBoardingProgressBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_on_boarding_domain_input);
    }
}
