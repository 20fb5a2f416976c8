/*
 * Koin definition that creates a UrlRouterListener bound to the scope performing the resolution.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UrlListenerDefinition : Function2<Scope, ParametersHolder, UrlRouterListener> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UrlRouterListener {
        return UrlRouterListener(p1)
    }
}
