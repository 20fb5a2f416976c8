/*
 * Supplies the IncludesMe flag, which this provider fixes at false whatever the scope or
 * parameters.
 */
package app.groupchannel.contacts

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IncludesMeProvider : (Scope, ParametersHolder) -> Boolean {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Boolean = false
}
