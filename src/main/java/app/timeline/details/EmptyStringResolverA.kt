/*
 * Koin definition that ignores its scope and parameters and always returns an empty string.
 */
package app.timeline.details

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyStringResolverA : Function2<Scope, ParametersHolder, String> {
    override fun invoke(defaultStringType: Scope, defaultStringName: ParametersHolder): String = ""
}
