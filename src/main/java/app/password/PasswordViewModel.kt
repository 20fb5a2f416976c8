/*
 * Keeps the lock password state in shared preferences: the encrypted password, the complexity it
 * was set with, its salt and IV, and a failed-unlock counter. The constructor picks the complexity
 * to show, seeds a salt and IV when no password is stored, and reads the biometric setting.
 * savePassword and hashPassword both use the stored salt and IV, so that pair must stay the same
 * between saving and checking. Screen texts and error state reach the fragment through uiState.
 */
package app.password

import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.BaseViewModel
import app.analytics.UiState
import app.lock.AppLockTimeOutDelegate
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
    val navigator: Navigator,
    private val appLockTimeOutDelegate: AppLockTimeOutDelegate,
    private val errorHandler: ErrorStateHandler,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    private val disposables = CompositeDisposable()

    val uiState = MediatorLiveData<UiState>()
    val passwordComplexity: MutableLiveData<PasswordFragment.PasswordComplexity>
    var biometricEnabled = false

    /** Source of the reset-app confirmation dialog (ClickDispatcher kind 21): holds a value, so the dialog shows at once. */
    val dialogHost: androidx.lifecycle.LiveData<Unit> = MutableLiveData(Unit)

    init {
        // The restriction level applies only while the restriction is enabled and the lock has not
        // timed out; otherwise the user's saved choice is used, defaulting to LOW. Only the
        // restriction value is upper-cased, so the saved value must match a constant name exactly
        // (savePassword writes complexity.name), and valueOf throws on anything else.
        val typeName = if (sharedPrefsStorage.isRestrictionAppLockEnabled && !isAppLockTimedOut()) {
            sharedPrefsStorage.encryptionSecurityLevel.uppercase()
        } else {
            sharedPrefsStorage.prefs.getString(
                "key_users_password_complexity",
                PasswordFragment.PasswordComplexity.LOW.name
            ).get()
        }
        passwordComplexity = MutableLiveData<PasswordFragment.PasswordComplexity>().apply {
            value = PasswordFragment.PasswordComplexity.valueOf(typeName)
        }

        // Create salt and IV once, before any lock password has been stored
        if (sharedPrefsStorage.encryptedLockPassword.isEmpty() &&
            (sharedPrefsStorage.encryptedSalt.isEmpty() ||
             sharedPrefsStorage.encryptedIv.isEmpty())) {
            // Both values are rewritten even if only one was missing, as 20 and 16 random
            // alphanumeric characters; androidx edit applies the change asynchronously.
            sharedPrefsStorage.sharedPreferences.edit {
                putString("key_encrypted_salt", randomAlphanumeric(20))
                putString("key_encrypted_iv", randomAlphanumeric(16))
            }
        }

        // Read only once, so this instance doesn't see later changes to the setting.
        biometricEnabled = sharedPrefsStorage.isBiometricUnlockEnabled()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Decrypts the stored lock password using the entered password as the key; any exception from
     * decrypt becomes null for the caller.
     */
    fun hashPassword(password: String): String? {
        return try {
            encryption.decrypt(
                sharedPrefsStorage.encryptedLockPassword,
                password,
                sharedPrefsStorage.encryptedIv,
                sharedPrefsStorage.encryptedSalt
            )
        } catch (exception: Exception) {
            null
        }
    }

    fun getMaxAttempts(): Int = sharedPrefsStorage.getInvalidAppUnlockAttempts()

    /**
     * Stores the new lock password: the password encrypts the check value with the stored salt and
     * IV, and the complexity it was entered with is kept as the user's choice.
     */
    fun savePassword(password: String) {
        // Falls back to LOW when no complexity is set; the password is passed both as the text to
        // encrypt and as the key.
        val complexity = passwordComplexity.value ?: PasswordFragment.PasswordComplexity.LOW
        val encrypted = encryption.encrypt(password, password, sharedPrefsStorage.encryptedIv, sharedPrefsStorage.encryptedSalt)
        sharedPrefsStorage.sharedPreferences.edit {
            putString("key_encrypted_lock_password", encrypted)
            putString("key_users_password_complexity", complexity.name)
        }
    }

    /** Removes the lock password, so the app no longer locks. */
    fun removePassword() {
        sharedPrefsStorage.sharedPreferences.edit {
            remove("key_encrypted_lock_password")
            remove("key_users_password_complexity")
        }
    }

    /** Counts a failed unlock; returns the failed attempts so far. */
    fun countFailedAttempt(): Int {
        // Example: if getMaxAttempts returns 2, this writes and returns 3; resetFailedAttempts
        // sets the same key back to 0.
        val attempts = getMaxAttempts() + 1
        sharedPrefsStorage.sharedPreferences.edit { putInt("key_user_invalid_app_unlock_attempts", attempts) }
        return attempts
    }

    fun resetFailedAttempts() {
        sharedPrefsStorage.sharedPreferences.edit { putInt("key_user_invalid_app_unlock_attempts", 0) }
    }

    fun isAppLockTimedOut() = appLockTimeOutDelegate.isTimedOut()

    data class PasswordFragmentUIModel(val stringAppLockOptions: String, val stringResetButton: String) : UiState

    enum class StateType { NORMAL, ERROR }

    /** The lock screen's texts and its error state. */
    data class State(
        val stringAppLockOptions: String,
        val stringResetButton: String,
        val stateType: StateType = StateType.NORMAL,
        val errorMessage: String? = null,
        val isResetAppVisible: Boolean = false
    ) : UiState
}
