package app.di

import app.apps.CommentsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a CommentsInteractor from four dependencies resolved by type in constructor order.
 */
object ApiRepositoryFactory2 : Function2<Scope, ParametersHolder, Any?> {
        override fun invoke(scope: Scope, p2: ParametersHolder): Any? {
                return CommentsInteractor(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }
}
