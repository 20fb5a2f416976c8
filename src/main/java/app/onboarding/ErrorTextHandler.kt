/*
 * Shows or hides the password error text from any thread by posting an ErrorTextUpdater to the
 * activity's UI thread; a textRes of 0 keeps the current text.
 */
package app.onboarding

import app.databinding.ChangePasswordBinding

internal class ErrorTextHandler(
    private val binding: ChangePasswordBinding,
    private val fragment: ChangePasswordFragment
) : Function2<Boolean, Int, Unit> {

    override fun invoke(visible: Boolean, textRes: Int) {
        val errorText = binding.passwordErrorText
        fragment.requireActivity().runOnUiThread(
            ErrorTextUpdater(
                errorText,
                visible,
                textRes
            )
        )
    }
}
