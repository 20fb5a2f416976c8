/*
 * Handles the password screen's clicks. Type 0 navigates back. Type 1 opens a bottom sheet of lock
 * options and gives it a type-2 instance of this class as its option listener. Any other type maps
 * the chosen option's view id to a password complexity and writes it to the view model's LiveData.
 */
package app.password;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int type;
    public final PasswordFragment fragment;

    public PasswordClickListener(PasswordFragment passwordFragment, int i) {
        this.type = i;
        this.fragment = passwordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                PasswordFragment passwordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(passwordFragment, "this$0");
                passwordFragment.navigateBack();
                return;
            }
            case 1: {
                PasswordFragment passwordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(passwordFragment, "this$0");
                // This uses getFragmentManager(), which can be null, hence the check below.
                FragmentManager fragmentManager = passwordFragment.getFragmentManager();
                // When the fragment has no fragment manager the click does nothing and no sheet is shown.
                if (fragmentManager != null) {
                    String name = passwordFragment.getPasswordType().name();
                    String key = passwordFragment.getPasswordComplexity().getKey();
                    Intrinsics.checkNotNullParameter(name, "passwordType");
                    Intrinsics.checkNotNullParameter(key, "passwordComplexity");
                    AppLockOptionsSheet appLockOptionsSheet = new AppLockOptionsSheet();
                    // The bundle is sized for its two string arguments.
                    Bundle bundle = new Bundle(2);
                    bundle.putString("key_password_complexity", name);
                    bundle.putString("key_restriction_password_complexity", key);
                    appLockOptionsSheet.setArguments(bundle);
                    // Type 2 matches neither case 0 nor case 1, so sheet option clicks run the
                    // default branch.
                    PasswordClickListener passwordClickListener = new PasswordClickListener(passwordFragment, 2);
                    Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
                    Intrinsics.checkNotNullParameter(passwordClickListener, "onItemClickListener");
                    appLockOptionsSheet.show(fragmentManager, "LockOptionsBottomSheet");
                    // The listener is assigned after show(), which only commits a fragment
                    // transaction.
                    appLockOptionsSheet.onOptionClickListener = passwordClickListener;
                    return;
                }
                return;
            }
            default: {
                // Maps the chosen bottom sheet option to a password complexity.
                PasswordFragment passwordFragment = this.fragment;
                Intrinsics.checkNotNullParameter(passwordFragment, "this$0");
                PasswordFragment.PasswordComplexity passwordComplexity = PasswordFragment.PasswordComplexity.LOW;
                // The clicked view's id identifies the option.
                int id = view.getId();
                // For example, the alphanumeric option gives HIGH and the six-digit option MEDIUM;
                // any other id stays LOW.
                if (id == R.id.bottomSheetAppLockPinAlphaNumeric) {
                    passwordComplexity = PasswordFragment.PasswordComplexity.HIGH;
                } else if (id == R.id.bottomSheetAppLockPin6Digits) {
                    passwordComplexity = PasswordFragment.PasswordComplexity.MEDIUM;
                }
                // The complexity is delivered through the view model's LiveData rather than
                // applied to the fragment directly.
                passwordFragment.getViewModel().getPasswordComplexity().setValue(passwordComplexity);
                return;
            }
        }
    }
}
