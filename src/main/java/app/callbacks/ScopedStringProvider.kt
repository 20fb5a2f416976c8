/*
 * Koin definition that ignores its scope and parameters and returns one fixed string literal.
 */
package app.callbacks

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
object ScopedStringProvider : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String = ""
}
