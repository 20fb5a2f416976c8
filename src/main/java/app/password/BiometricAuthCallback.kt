/*
 * After a successful biometric check, unlocks the app in a coroutine on the fragment's
 * apiDispatcher, passing the key_force_unlock argument (false when absent); failures and errors
 * keep the base callback's empty handlers.
 */
package app.password

import androidx.biometric.BiometricPrompt
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlinx.coroutines.launch

class BiometricAuthCallback(private val fragment: PasswordFragment) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.launch(fragment.apiDispatcher.value) {
            val isForceUnlock = fragment.arguments?.getBoolean("key_force_unlock", false) ?: false
            fragment.unlockApp(isForceUnlock)
        }
    }
}
