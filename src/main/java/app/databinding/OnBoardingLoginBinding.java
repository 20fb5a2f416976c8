/*
 * Abstract data binding for the onboarding login screen. It holds the logo, title, subtitle, error
 * and forgot texts, the provider list, username and password fields with their layouts, the login
 * button and a ConstraintLayout Group, plus the onboarding view model that an abstract
 * setViewModel binds. getProvidersContainer derives the provider list's parent at call time
 * instead of storing it. The static inflate and bind factories resolve the
 * fragment_on_boarding_login layout through ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.OnboardingViewModel;

import com.quaranix.fruitcompany.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class OnBoardingLoginBinding extends ViewDataBinding {
    @NonNull
    public final Group loginGroup;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final RecyclerView providersList;
    @NonNull
    public final MaterialTextView errorText;
    @NonNull
    public final TextInputEditText usernameInput;
    @NonNull
    public final MaterialTextView forgotText;
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final TextInputLayout usernameLayout;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextInputEditText passwordInput;

    /**
     * Declared here for a subclass. setViewModel is abstract, so this class alone never assigns
     * the field.
     */
    public OnboardingViewModel mViewModel;

    public OnBoardingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Group loginGroup, View onBoardingRoot, AppCompatImageView logoImage,
        MaterialTextView titleText, MaterialTextView subtitleText, RecyclerView providersList,
        MaterialTextView errorText, TextInputEditText usernameInput,
        MaterialTextView forgotText, MaterialButton loginButton, TextInputLayout usernameLayout,
        TextInputLayout passwordLayout, TextInputEditText passwordInput) {
        // _localFieldCount sizes the base class's observer slots for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.loginGroup = loginGroup;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.providersList = providersList;
        this.errorText = errorText;
        this.usernameInput = usernameInput;
        this.forgotText = forgotText;
        this.loginButton = loginButton;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
    }

    /** The container of providersList, hidden when the tenant offers no login providers. */
    @NonNull
    public View getProvidersContainer() {
        // Reads the parent on every call instead of caching it, so it reflects the list's current
        // place in the hierarchy.
        return (View) providersList.getParent();
    }

    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

    @NonNull
    public static OnBoardingLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The returned object is the binding the library creates for fragment_on_boarding_login,
        // cast to this type. A layout mapped to another class fails the cast.
        return (OnBoardingLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_login, root, attachToRoot, null);
    }

    public static OnBoardingLoginBinding bind(@NonNull View view) {
        DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // view must be the root of an inflated fragment_on_boarding_login layout, since the
        // library matches it against that layout id.
        return (OnBoardingLoginBinding)ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_login);
    }
}
