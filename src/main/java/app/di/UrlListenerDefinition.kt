package app.di

import jk.ParametersHolder
import mk.Scope

object UrlListenerDefinition : Function2<Scope, ParametersHolder, UrlRouterListener> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UrlRouterListener {
        // Passes the scope itself, so the listener looks up CrashProxy on each URL.
        return UrlRouterListener(p1)
    }
}
