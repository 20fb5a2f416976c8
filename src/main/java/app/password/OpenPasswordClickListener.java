/*
 * Opens the password screen from the security settings. Each click adds a new PasswordFragment to
 * the container through the parent fragment manager and pushes it on the back stack. The
 * fragment's state is passed as a string argument under "key_password_state". Type 0 picks the
 * state from whether a password is already set; any other type always requests setting a password.
 */
package app.password;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;
import com.quaranix.messenger.android.feature.settings.password.SecuritySettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OpenPasswordClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int type;
    public final SecuritySettingsFragment fragment;

    public OpenPasswordClickListener(SecuritySettingsFragment settingsFragment, int i) {
        this.type = i;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.type) {
            case 0: {
                SecuritySettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                FragmentManager fragmentManager = settingsFragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                PasswordFragment passwordFragment = new PasswordFragment();
                Bundle bundle = new Bundle();
                // For example, when the view model reports a password set, the argument becomes
                // "DISABLE_PASSWORD"; otherwise it is "SET_PASSWORD".
                PasswordFragment.PasswordState passwordState = settingsFragment.getViewModel().isPasswordSet() ? PasswordFragment.PasswordState.DISABLE_PASSWORD : PasswordFragment.PasswordState.SET_PASSWORD;
                bundle.putString("key_password_state", passwordState.name());
                passwordFragment.setArguments(bundle);
                // add, not replace, keeps the settings fragment in the container beneath the new
                // one.
                transaction.add(R.id.container, passwordFragment);
                // Putting the transaction on the back stack lets back navigation pop the password
                // fragment and return to settings.
                transaction.addToBackStack("");
                // commit only schedules the transaction, so the fragment appears after this method
                // returns.
                transaction.commit();
                return;
            }
            default: {
                SecuritySettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                FragmentManager fragmentManager = settingsFragment.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                PasswordFragment passwordFragment = new PasswordFragment();
                Bundle bundle = new Bundle();
                // This literal equals PasswordState.SET_PASSWORD.name(), the same value case 0
                // writes when no password is set.
                bundle.putString("key_password_state", "SET_PASSWORD");
                passwordFragment.setArguments(bundle);
                transaction.add(R.id.container, passwordFragment);
                transaction.addToBackStack("");
                transaction.commit();
                return;
            }
        }
    }
}
