/*
 * Shows whether the app lock is on and offers the change row only while a password is stored, both
 * read from SecurityViewModel. The two rows hand their clicks to OpenPasswordClickListener. The
 * state is read again on every resume, so a password set or cleared on another screen shows once
 * the user comes back.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.password.OpenPasswordClickListener
import com.quaranix.fruitcompany.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Security settings: switch the app lock on or off, and change its password while one is set.
 */
class SecuritySettingsFragment : Fragment(R.layout.fragment_security_settings) {

    /**
     * Koin creates this lazily on first use and scopes it to this fragment.
     */
    val viewModel: SecurityViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.securityAppLock).setOnClickListener(OpenPasswordClickListener(this, 0))
        // This uses the same listener type as the lock row, built with a different integer.
        view.findViewById<View>(R.id.securityChangeAppLock).setOnClickListener(OpenPasswordClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The view is null once it has been destroyed, and then there is nothing to update.
        val view = view ?: return
        view.findViewById<TextView>(R.id.securityAppLockState).setText(
            if (viewModel.isPasswordSet()) R.string.shared_on else R.string.shared_off
        )
        view.findViewById<View>(R.id.securityChangeAppLock).visibility =
            if (viewModel.isPasswordSet()) View.VISIBLE else View.GONE
    }
}
