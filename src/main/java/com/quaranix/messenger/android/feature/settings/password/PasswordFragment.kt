/*
 * A lock screen whose flow is driven by the state string, read from the "key_password_state"
 * argument and advanced as entries are submitted. The view model's passwordComplexity LiveData
 * decides whether the PIN view or the text field is shown, and it sets the title. submitPassword
 * reads the visible field and then, by state, keeps a first entry, compares the re-entry and saves
 * it, checks and removes the stored password, or checks it and unlocks. Coroutines run in the
 * fragment's MainScope, which onDestroy cancels.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.activity.BaseActivity
import app.lock.AppLockTimeOutDelegate
import app.password.BiometricAuthCallback
import app.password.PasswordClickListener
import app.password.PasswordTextWatcher
import app.password.PasswordViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

/**
 * App lock entry: a PIN of 4 (LOW) or 6 (MEDIUM) digits, which submits itself when complete, or an
 * alphanumeric password (HIGH). The state argument picks the flow: set a new password and confirm
 * it, disable the stored one, or unlock the app.
 */
class PasswordFragment : ScopeFragment(R.layout.fragment_password), CoroutineScope by MainScope() {

    /**
     * getPasswordComplexity looks levels up by upper-cased name with valueOf, not by key, so a
     * level that matches no name throws IllegalArgumentException.
     */
    enum class PasswordComplexity(val key: String) {
        LOW("low"),
        MEDIUM("medium"),
        HIGH("high")
    }

    /** The order matters: ordinal 0 asks for a new entry, 1 for the re-entry, later ones for the existing one. */
    enum class PasswordState {
        SET_PASSWORD,
        CONFIRM_PASSWORD,
        DISABLE_PASSWORD,
        UNLOCK
    }

    val viewModel: PasswordViewModel by viewModel()
    /**
     * Lazy: resolved the first time an unlock is launched.
     */
    val apiDispatcher: Lazy<CoroutineContext> = inject(named("ApiDispatcher"))
    private val appLockTimeOutDelegate: AppLockTimeOutDelegate by inject()
    private val promptInfo: BiometricPrompt.PromptInfo by inject()

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    val navigator: Navigator get() = (requireActivity() as BaseActivity).appFeature

    /**
     * Held as the enum's name; each PasswordState.valueOf(state) parses it again, so an unknown
     * argument string throws there.
     */
    var state: String = PasswordState.UNLOCK.name
    /**
     * The first entry is held only between the set and confirm steps; a mismatch clears it.
     */
    private var firstEntry: String? = null

    private lateinit var titleText: TextView
    private lateinit var errorText: TextView
    private lateinit var inputPin: EditText
    private lateinit var inputPassword: TextInputLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scope's definitions (PasswordViewModelFactory, MainRouterFactory) get this fragment from it.
        scope.declare(this)
        // With no arguments or no state argument, the screen unlocks.
        state = arguments?.getString("key_password_state") ?: PasswordState.UNLOCK.name
        titleText = view.findViewById(R.id.titleText)
        errorText = view.findViewById(R.id.errorText)
        inputPin = view.findViewById(R.id.inputPin)
        inputPassword = view.findViewById(R.id.inputPassword)
        inputPin.addTextChangedListener(PasswordTextWatcher(this))
        view.findViewById<View>(R.id.backButton).setOnClickListener(PasswordClickListener(this, 0))
        // The lock type can only be chosen while a new password is entered.
        view.findViewById<MaterialButton>(R.id.secondaryButton).apply {
            visibility = if (state == PasswordState.SET_PASSWORD.name) View.VISIBLE else View.GONE
            setOnClickListener(PasswordClickListener(this@PasswordFragment, 1))
        }
        view.findViewById<MaterialButton>(R.id.primaryButton).setOnClickListener { submitPassword() }
        viewModel.passwordComplexity.observe(viewLifecycleOwner) { showInput(it) }
        // The biometric prompt is offered only when unlocking, when the view model enables it and
        // when the device reports it can authenticate.
        if (state == PasswordState.UNLOCK.name && viewModel.biometricEnabled && canUseBiometrics()) {
            // The main executor delivers the callback's results on the main thread.
            BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), BiometricAuthCallback(this))
                .authenticate(promptInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope also stops an unlock still running when the fragment is destroyed.
        cancel()
    }

    private fun canUseBiometrics(): Boolean =
        BiometricManager.from(requireContext()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    private fun showInput(complexity: PasswordComplexity) {
        // LOW and MEDIUM both use the PIN view; only HIGH uses the text field.
        val isPin = complexity != PasswordComplexity.HIGH
        inputPin.visibility = if (isPin) View.VISIBLE else View.GONE
        inputPassword.visibility = if (isPin) View.GONE else View.VISIBLE
        // The PIN view takes 4 (LOW) or 6 (MEDIUM) digits and no more.
        (inputPin as? com.chaos.view.PinView)?.setItemCount(if (complexity == PasswordComplexity.MEDIUM) 6 else 4)
        // Both fields are cleared on every complexity change or step change, so the confirm step
        // starts empty.
        inputPin.text = null
        inputPassword.editText?.text = null
        val isHigh = complexity == PasswordComplexity.HIGH
        titleText.text = getString(
            when (PasswordState.valueOf(state)) {
                // DISABLE_PASSWORD and UNLOCK share the else branch's "enter password" titles.
                PasswordState.SET_PASSWORD -> if (isHigh) R.string.security_enter_new_password else R.string.security_enter_new_passcode
                PasswordState.CONFIRM_PASSWORD -> if (isHigh) R.string.security_re_enter_password else R.string.security_re_enter_passcode
                else -> if (isHigh) R.string.security_enter_password else R.string.security_enter_passcode
            }
        )
        onInputCleared()
    }

    fun onInputCleared() {
        errorText.text = ""
    }

    /**
     * LOW until the LiveData holds a value.
     */
    fun currentComplexity(): PasswordComplexity = viewModel.passwordComplexity.value ?: PasswordComplexity.LOW

    fun getComplexity(): PasswordComplexity = currentComplexity()

    /** The lock type in use, offered for change in the options sheet. */
    fun getPasswordType(): PasswordComplexity = currentComplexity()

    /** The weakest lock type the managed configuration allows. */
    fun getPasswordComplexity(): PasswordComplexity =
        PasswordComplexity.valueOf(navigator.preferences.encryptionSecurityLevel.uppercase())

    /**
     * Reads whichever field the current complexity shows; a missing editText gives "".
     */
    private fun enteredText(): String =
        (if (currentComplexity() == PasswordComplexity.HIGH) inputPassword.editText?.text else inputPin.text)?.toString() ?: ""

    fun submitPassword() {
        val entered = enteredText()
        // An empty submit is ignored, with no error shown.
        if (entered.isEmpty()) return
        when (PasswordState.valueOf(state)) {
            PasswordState.SET_PASSWORD -> {
                // E.g. "1234" in SET_PASSWORD: firstEntry becomes "1234", state becomes
                // CONFIRM_PASSWORD, and the cleared field asks for the re-entry.
                firstEntry = entered
                state = PasswordState.CONFIRM_PASSWORD.name
                showInput(currentComplexity())
            }
            PasswordState.CONFIRM_PASSWORD -> {
                if (entered != firstEntry) {
                    firstEntry = null
                    state = PasswordState.SET_PASSWORD.name
                    showInput(currentComplexity())
                    // The error is set after showInput, because showInput ends by blanking the
                    // error text.
                    errorText.setText(R.string.security_passwords_do_not_match)
                    return
                }
                viewModel.savePassword(entered)
                // Resetting the idle time keeps the new lock from firing at once.
                appLockTimeOutDelegate.idleTime = 0
                requireActivity().setResult(Activity.RESULT_OK)
                navigateBack()
            }
            PasswordState.DISABLE_PASSWORD -> {
                // A null hash is taken as a wrong entry, here and in UNLOCK.
                if (viewModel.hashPassword(entered) == null) {
                    showWrongPassword()
                    return
                }
                viewModel.removePassword()
                navigateBack()
            }
            PasswordState.UNLOCK -> {
                if (viewModel.hashPassword(entered) == null) {
                    // Failed attempts are counted only on the unlock screen.
                    viewModel.countFailedAttempt()
                    showWrongPassword()
                    return
                }
                viewModel.resetFailedAttempts()
                // Runs on the API dispatcher; unlockApp switches to Main for the UI steps.
                launch(apiDispatcher.value) {
                    unlockApp(arguments?.getBoolean("key_force_unlock", false) ?: false)
                }
            }
        }
    }

    private fun showWrongPassword() {
        // Clears both fields, whichever one is shown.
        inputPin.text = null
        inputPassword.editText?.text = null
        errorText.setText(
            if (currentComplexity() == PasswordComplexity.HIGH) R.string.security_wrong_password else R.string.security_wrong_passcode
        )
    }

    /**
     * Ends the lock: the idle timer starts again and the screen closes with OK. A forced unlock
     * (the lock shown at start) also routes a pending notification payload.
     */
    suspend fun unlockApp(isForceUnlock: Boolean) {
        // Set before switching threads, so the timer restarts even if the fragment is gone by
        // then.
        appLockTimeOutDelegate.idleTime = 0
        withContext(Dispatchers.Main) {
            appLockTimeOutDelegate.unlock()
            // If the fragment is already detached, nothing is finished.
            val activity = activity ?: return@withContext
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    fun navigateBack() {
        // As the only fragment on the stack, going back closes the activity.
        val manager = parentFragmentManager
        if (manager.backStackEntryCount > 0) manager.popBackStack() else requireActivity().finish()
    }
}
