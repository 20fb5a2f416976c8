/*
 * A Koin factory that returns a new WebLoginLayout on every call and ignores both the scope and
 * the parameters.
 */
package app.onboard.login

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UiFactory : Function2<Scope, ParametersHolder, WebLoginLayout> {

    override fun invoke(scope: Scope, params: ParametersHolder): WebLoginLayout =
        WebLoginLayout()
}
