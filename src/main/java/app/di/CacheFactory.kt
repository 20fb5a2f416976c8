/*
 * Koin factory function that builds a SnackbarPresenter with no arguments, taking nothing from the
 * scope or the parameters.
 */
package app.di

import app.snackbar.SnackbarPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the snackbar presenter.
 */
object CacheFactory : Function2<Scope, ParametersHolder, SnackbarPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SnackbarPresenter {
        return SnackbarPresenter()
    }
}
