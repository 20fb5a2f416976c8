/*
 * Koin definition function that ignores its scope and parameters and always returns an empty
 * string.
 */
package app.communities

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppClickHandler : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): String = ""
}
