package app.di

import app.apps.CommentsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a CommentsInteractor from three dependencies resolved by type in constructor order.
 */
object ApiRepositoryFactory2 : Function2<Scope, ParametersHolder, CommentsInteractor> {
        override fun invoke(scope: Scope, p2: ParametersHolder): CommentsInteractor {
                return CommentsInteractor(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }
}
