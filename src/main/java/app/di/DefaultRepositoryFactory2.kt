/*
 * Gives Koin a new RefreshSignals each time the factory runs, with no dependencies taken from the
 * scope or the parameters.
 */
package app.di

import app.repository.RefreshSignals
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultRepositoryFactory2 : Lambda<RefreshSignals>(2), Function2<Scope, ParametersHolder, RefreshSignals> {
    override fun invoke(scope: Scope, params: ParametersHolder): RefreshSignals = RefreshSignals()

    companion object {
        @JvmField
        val INSTANCE = DefaultRepositoryFactory2()
    }
}
