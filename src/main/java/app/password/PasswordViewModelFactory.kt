/*
 * Builds PasswordViewModel with a new Encryption instance and the navigator of the scope's
 * PasswordFragment, resolving every other argument from the scope by type.
 */
package app.password

import app.crypto.Encryption
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PasswordViewModelFactory : (Scope, ParametersHolder) -> PasswordViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordViewModel {
        return PasswordViewModel(
            scope.get(),
            Encryption(),
            scope.get(),
            scope.get<PasswordFragment>().navigator,
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
