/*
 * Login screen. The username field is prefilled from the "username" preference, and both text
 * fields drive LoginTextWatcher. The provider list is fed from viewModel.authProviders through
 * DispatchingObserver and shown by AuthProviderAdapter. Choosing a provider stores an
 * "api_context" preference and moves the shared view model to WEB_LOGIN. Opening the screen logs
 * an analytics event.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.BaseFragment
import app.content.DispatchingObserver
import app.databinding.OnBoardingLoginBinding
import app.observer.ObserverDispatcher
import app.repository.TranslationsRepository
import app.timeline.ClickDispatcher
import app.util.viewBindingFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingStep
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OnBoardingLoginFragment :
    BaseFragment(R.layout.fragment_on_boarding_login),
    AuthProviderCallback {

    // The view model is shared with the hosting activity.
    val viewModel: OnboardingViewModel by viewModel(owner = {
        ViewModelOwner.from(requireActivity(), requireActivity())
    })
    private val authRepository: TranslationsRepository by inject()
    /**
     * Built on first access and kept by the fragment, so a recreated view reuses the same adapter
     * instance.
     */
    val adapter: AuthProviderAdapter by lazy { AuthProviderAdapter(this, authRepository) }
    val binding by viewBindingFragment(OnBoardingLoginBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        viewModel.authProviders.observe(viewLifecycleOwner, DispatchingObserver(this, binding))
        binding.providersList.adapter = adapter
        binding.providersList.layoutManager = LinearLayoutManager(binding.providersList.context)
        binding.providersList.isNestedScrollingEnabled = false
        binding.loginButton.setOnClickListener(ClickDispatcher(this, binding))
        viewModel.blockedMessage.observe(viewLifecycleOwner, ObserverDispatcher(binding))
        binding.forgotText.setOnClickListener(ResetPasswordClickListener(this, 0))
        val passwordInput: EditText = binding.passwordInput
        passwordInput.addTextChangedListener(LoginTextWatcher(this))
        val username: String = viewModel.sharedPrefs.prefs.getString("username", "").get()
        val usernameInput: EditText = binding.usernameInput
        // The stored username is appended before usernameInput gets its watcher, so prefilling
        // does not run LoginTextWatcher; the button state is first checked on the next edit of
        // either field.
        usernameInput.append(username)
        usernameInput.addTextChangedListener(LoginTextWatcher(this))
        usernameInput.setOnEditorActionListener(EditorActionListener(binding))
        binding.logoImage.setOnClickListener(ResetPasswordClickListener(this, 1))
        viewModel.firebaseDataService.logEvent("coyo_engage_screen_login")
    }

    /**
     * AuthProviderCallback entry point. "api_context" becomes "api" when the view model supports
     * the SSO callback and "web" otherwise. It is written before selectedProvider and step change,
     * so code reacting to WEB_LOGIN can already read it and the chosen provider.
     */
    override fun onProviderSelected(authProvider: AuthProvider) {
        val sharedPrefs = viewModel.sharedPrefs
        val apiContext = if (viewModel.isSsoCallbackSupported()) "api" else "web"
        sharedPrefs.prefs.getString("api_context", "").set(apiContext)
        viewModel.selectedProvider.setValue(authProvider)
        viewModel.step.setValue(OnBoardingStep.WEB_LOGIN)
    }
}
