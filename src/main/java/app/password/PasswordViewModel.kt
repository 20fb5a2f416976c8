package app.password

import androidx.core.content.edit
import androidx.lifecycle.e0_2
import androidx.lifecycle.g0_2
import app.analytics.BaseViewModel
import app.analytics.UiState
import app.applock.AppLockTimeOutDelegate
import app.async.randomAlphanumeric
import app.callbacks.LogoutManager
import app.config.ErrorStateHandler
import app.crypto.Encryption
import app.data.AppPreferences
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import io.reactivex.disposables.CompositeDisposable

class PasswordViewModel(
    private val sharedPrefsStorage: AppPreferences,
    private val encryption: Encryption,
    private val logoutUseCase: LogoutManager,
    private val navigator: Navigator,
    private val appLockTimeOutDelegate: AppLockTimeOutDelegate,
    private val errorHandler: ErrorStateHandler,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    private val disposables = CompositeDisposable()

    val uiState = e0_2<UiState>()
    val passwordComplexity: g0_2<PasswordFragment.PasswordComplexity>
    var biometricEnabled = false

    init {
        // A restriction complexity applies only while restriction lock is on and the lock has not
        // timed out. Otherwise the user's own choice applies, defaulting to LOW.
        val typeName = if (sharedPrefsStorage.isRestrictionAppLockEnabled() && !isAppLockTimedOut()) {
            sharedPrefsStorage.getRestrictionAppPasswordComplexity()
        } else {
            sharedPrefsStorage.prefs.getString(
                "key_users_password_complexity",
                PasswordFragment.PasswordComplexity.LOW.name
            ).get()
        }
        passwordComplexity = g0_2<PasswordFragment.PasswordComplexity>().apply {
            // valueOf throws if the stored name is not a PasswordComplexity constant.
            m(PasswordFragment.PasswordComplexity.valueOf(typeName))
        }

        // Create salt and IV once, before any lock password has been stored
        if (sharedPrefsStorage.getEncryptedLockPassword().isEmpty() &&
            (sharedPrefsStorage.getEncryptedSalt().isEmpty() ||
             sharedPrefsStorage.getEncryptedIv().isEmpty())) {
            // The salt (20 chars) and IV (16 chars) are only written while no encrypted lock
            // password exists. Once a password is stored they are kept, because hashPassword
            // passes them to every decrypt.
            sharedPrefsStorage.sharedPreferences.edit {
                putString("key_encrypted_salt", randomAlphanumeric(20))
                putString("key_encrypted_iv", randomAlphanumeric(16))
            }
        }

        biometricEnabled = sharedPrefsStorage.isBiometricUnlockEnabled()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Any exception from decrypt becomes null, so callers must treat null as a failed check.
     */
    fun hashPassword(password: String): String? {
        return try {
            encryption.decrypt(
                sharedPrefsStorage.getEncryptedLockPassword(),
                password,
                sharedPrefsStorage.getEncryptedIv(),
                sharedPrefsStorage.getEncryptedSalt()
            )
        } catch (exception: Exception) {
            null
        }
    }

    fun getMaxAttempts(): Int = sharedPrefsStorage.getInvalidAppUnlockAttempts()

    fun isAppLockTimedOut() = appLockTimeOutDelegate.isTimedOut()

    data class PasswordFragmentUIModel(val stringAppLockOptions: String, val stringResetButton: String) : UiState
}
