/*
 * Declares the lock screen's Koin bindings: the view model, prompt info and router live in each
 * PasswordFragment's scope, so their factories can fetch that fragment, while SecurityViewModel is
 * bound outside any scope.
 */
package app.password

import androidx.biometric.BiometricPrompt
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object PasswordModule {

    val passwordModule = module {
        scope<PasswordFragment> {
            viewModel<PasswordViewModel>(definition = PasswordViewModelFactory)

            scoped<BiometricPrompt.PromptInfo>(definition = BiometricPromptInfoFactory)
            scoped<MainRouter>(definition = MainRouterFactory)
        }

        viewModel { SecurityViewModel(get()) }
    }
}
