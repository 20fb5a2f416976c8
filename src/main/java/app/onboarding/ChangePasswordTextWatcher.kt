/*
 * Enables the change-password confirm button only while all three password fields hold non-blank
 * text. One instance is attached to each field, so an edit to any field re-checks all of them.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher

internal class ChangePasswordTextWatcher(private val fragment: ChangePasswordFragment) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    /**
     * Ignores editable and reads each field fresh from the binding. Example: current "abc", new "
     * ", confirm "x" gives false, since whitespace-only counts as blank; whether the new password
     * and its confirmation match is not checked.
     */
    override fun afterTextChanged(editable: Editable) {
        val confirmButton = fragment.binding.confirmButton
        val currentPassword = fragment.binding.currentPasswordInput.text
        val canSubmit = if (currentPassword.isNullOrBlank()) {
            false
        } else {
            val newPassword = fragment.binding.newPasswordInput.text
            if (newPassword.isNullOrBlank()) {
                false
            } else {
                val confirmPassword = fragment.binding.confirmNewPasswordInput.text
                if (confirmPassword.isNullOrBlank()) {
                    false
                } else {
                    true
                }
            }
        }
        confirmButton.isEnabled = canSubmit
    }
}
