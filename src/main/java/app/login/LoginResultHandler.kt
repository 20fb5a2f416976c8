package app.login

import app.onboarding.LoginErrorHandler
import app.onboarding.OnboardingViewModel
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingNavigation
import com.quaranix.messenger.android.feature.onboard.OnBoardingStep
import io.reactivex.functions.Consumer

/**
 * End of the password login chain. Made with the user name it handles the success: the session
 * is logged in and the server's features are stored, then the password change when the server enforces one, else a sync starts and the
 * user goes on to the terms or home. Made with the login
 * form's error handler it handles a failure: the progress ends, and an error the view model
 * doesn't know shows as invalid credentials.
 */
class LoginResultHandler private constructor(
    private val viewModel: OnboardingViewModel,
    private val username: String?,
    private val errorHandler: LoginErrorHandler?,
) : Consumer<Any?> {

    constructor(viewModel: OnboardingViewModel, username: String) : this(viewModel, username, null)

    internal constructor(viewModel: OnboardingViewModel, errorHandler: LoginErrorHandler) : this(viewModel, null, errorHandler)

    override fun accept(result: Any?) {
        val errorHandler = errorHandler
        if (errorHandler == null) {
            viewModel.isSavingDomain.value = false
            viewModel.sharedPrefs.setLoggedIn(true)
            // the server's features (voice messages ...) are stored as after a web login
            viewModel.permissionManager.updateFeaturePermissions()
            // A temporary password is changed first (as ActionConsumer kind 2 orders it); its
            // success (OnBoardingConsumer type 0) starts the sync and goes on to the terms or home.
            if (viewModel.sharedPrefs.isEnforcePasswordChange) {
                viewModel.step.value = OnBoardingStep.ENFORCE_PASSWORD_CHANGE
                return
            }
            viewModel.modelSyncer.requestSync()
            viewModel.settingsManager.updateSettings()
            if (viewModel.sharedPrefs.hasToAgreeTerms) {
                viewModel.step.value = OnBoardingStep.AGREE_TOU
            } else {
                viewModel.navigation.value = OnBoardingNavigation.HOME
            }
        } else {
            viewModel.isSavingDomain.postValue(false)
            if (!viewModel.handleError(result as Throwable)) {
                errorHandler(true, R.string.auth_login_invalid_credentials_error)
            }
        }
    }
}
