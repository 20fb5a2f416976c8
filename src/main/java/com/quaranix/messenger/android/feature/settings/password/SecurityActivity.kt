package com.quaranix.messenger.android.feature.settings.password

import android.os.Bundle
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R

/**
 * Hosts the app lock screens. With key_set_initial_password (the enforced lock, request 1704),
 * key_force_unlock (the lock closed) or a key_password_state it shows PasswordFragment at once;
 * the result is OK only when a password was set or the app unlocked. Otherwise it shows the
 * security settings.
 */
class SecurityActivity : BaseActivity(R.layout.activity_security) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        setResult(RESULT_CANCELED)
        val state = when {
            intent.getBooleanExtra("key_set_initial_password", false) -> PasswordFragment.PasswordState.SET_PASSWORD.name
            // The lock closed on a screen (LockStateObserver): unlock first.
            intent.getBooleanExtra("key_force_unlock", false) -> PasswordFragment.PasswordState.UNLOCK.name
            else -> intent.getStringExtra("key_password_state")
        }
        val fragment = if (state != null) {
            PasswordFragment().apply {
                arguments = Bundle(intent.extras ?: Bundle()).apply { putString("key_password_state", state) }
            }
        } else {
            SecuritySettingsFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
