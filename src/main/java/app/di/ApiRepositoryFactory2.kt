package app.di

import app.apps.CommentsInteractor
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Builds a CommentsInteractor from four dependencies resolved by type in constructor order.
 */
object ApiRepositoryFactory2 : Function2<Scope2, ParametersHolder, Any?> {
        override fun invoke(scope: Scope2, p2: ParametersHolder): Any? {
                return CommentsInteractor(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }
}
