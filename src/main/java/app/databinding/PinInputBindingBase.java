package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.password.PasswordViewModel;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the lock screen's input (layout fragment_password): the title and error texts, the
 * PIN and password inputs, and the two buttons whose captions come from the screen's UI model.
 */
public abstract class PinInputBindingBase extends ViewDataBinding {
    public final TextView titleText;
    public final TextView errorText;
    public final TextInputLayout inputPassword;
    public final PinView inputPin;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    /** The last model passed to setUiModel; null until then. */
    @Nullable
    public PasswordViewModel.PasswordFragmentUIModel uiModel;

    protected PinInputBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView titleText, TextView errorText, TextInputLayout inputPassword, PinView inputPin,
            MaterialButton primaryButton, MaterialButton secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.errorText = errorText;
        this.inputPassword = inputPassword;
        this.inputPin = inputPin;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setUiModel(@Nullable PasswordViewModel.PasswordFragmentUIModel uiModel);
}
