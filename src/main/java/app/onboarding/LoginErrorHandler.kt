package app.onboarding

import app.databinding.OnBoardingLoginBinding
import chat.view.toVisibility

internal class LoginErrorHandler(
    private val binding: OnBoardingLoginBinding
) : Function2<Boolean, Int, Unit> {

    /**
     * Unlike ErrorTextHandler, nothing here is posted to the UI thread. A textRes of 0 keeps the
     * earlier error text.
     */
    override fun invoke(visible: Boolean, textRes: Int) {
        val errorText = binding.errorText
        errorText.visibility = toVisibility(visible)
        if (textRes != 0) {
            errorText.setText(textRes)
        }
    }
}
