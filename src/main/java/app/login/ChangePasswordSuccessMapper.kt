package app.login

import app.onboarding.OnboardingViewModel
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * The answer to a password change: on success the forced change is done (the flag is cleared); a
 * refusal shows the generic change error through [errorCallback] and fails the chain.
 */
class ChangePasswordSuccessMapper(
    private val viewModel: OnboardingViewModel,
    private val errorCallback: (Boolean, Int) -> Unit
) : Function<Response<Void>, Unit> {
    override fun apply(response: Response<Void>) {
        if (!response.isSuccessful) {
            errorCallback(true, R.string.auth_change_password_generic_error)
            throw BadRequestException()
        }
        viewModel.sharedPrefs.setEnforcePasswordChange(false)
    }
}
