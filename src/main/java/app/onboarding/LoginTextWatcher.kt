/*
 * Enables the login button only while both username and password are non-blank; one instance is
 * attached to each of the two fields.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher

internal class LoginTextWatcher(private val fragment: OnBoardingLoginFragment) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    /**
     * Reads both fields from the binding rather than from editable, so a prefilled username counts
     * as soon as a password is typed. Whitespace-only input counts as blank.
     */
    override fun afterTextChanged(editable: Editable) {
        val loginButton = fragment.binding.loginButton
        val password = fragment.binding.passwordInput.text
        val canSubmit = if (password.isNullOrBlank()) {
            false
        } else {
            val username = fragment.binding.usernameInput.text
            if (username.isNullOrBlank()) {
                false
            } else {
                true
            }
        }
        loginButton.isEnabled = canSubmit
    }
}
