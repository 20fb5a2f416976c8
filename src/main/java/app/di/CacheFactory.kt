package app.di

import app.snackbar.SnackbarPresenter
import mk.Scope

/**
 * Provides the snackbar presenter.
 */
object CacheFactory : Function2<Scope, jk.a_2, SnackbarPresenter> {
    override fun invoke(scope: Scope, parameters: jk.a_2): SnackbarPresenter {
        // Needs no dependencies, and every call creates a new SnackbarPresenter.
        return SnackbarPresenter()
    }
}
