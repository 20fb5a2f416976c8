/*
 * Koin definition that builds an AnalyticsTracker, resolving both its analytics and crashProxy
 * dependencies from the calling scope by type.
 */
package app.di

import app.notify.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsDefinition : Function2<Scope, ParametersHolder, AnalyticsTracker> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsTracker {
        return AnalyticsTracker(analytics = p1.get(), crashProxy = p1.get())
    }
}
