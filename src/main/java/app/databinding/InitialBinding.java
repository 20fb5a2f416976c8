/*
 * Base binding of fragment_on_boarding_initial. It holds the headline, the login and signup
 * buttons, the info view and the current OnboardingViewModel. A concrete subclass does the filling
 * by implementing setViewModel. inflate and bind go through ViewDataBinding with the default
 * component, and the result is cast here, so the mapper must build a subclass of this type for the
 * layout.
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
import app.onboarding.OnboardingViewModel;
import com.quaranix.fruitcompany.engage.android.R;

/**
 * Binding of fragment_on_boarding_initial.
 */
public abstract class InitialBinding extends ViewDataBinding {
    /**
     * Fields are assigned once in the constructor from views the subclass looked up.
     */
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final MaterialButton signupButton;
    @NonNull
    public final TextView infoView;

    /** Set through setViewModel; the bound texts follow its LiveData. */
    @Nullable
    public OnboardingViewModel mViewModel;

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

    /**
     * Returns whatever setViewModel stored last, or null before the first call.
     */
    @Nullable
    public OnboardingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldCount is the number of observation slots the subclass registers.
     */
    protected InitialBinding(Object bindingComponent, View root, int localFieldCount,
            TextView headlineText,
            MaterialButton loginButton,
            MaterialButton signupButton,
            TextView infoView) {
        super(bindingComponent, root, localFieldCount);
        this.headlineText = headlineText;
        this.loginButton = loginButton;
        this.signupButton = signupButton;
        this.infoView = infoView;
    }

    @NonNull
    public static InitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and lets the data-binding mapper build the concrete
        // binding, which is cast to this base type.
        return (InitialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_initial, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InitialBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InitialBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from fragment_on_boarding_initial; a view from
        // another layout does not map to this type.
        return (InitialBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_on_boarding_initial);
    }
}
