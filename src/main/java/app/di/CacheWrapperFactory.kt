/*
 * Wraps a new ErrorStateStore, built from the scope's Android context, in a new CoyoErrorState;
 * each call constructs both objects afresh.
 */
package app.di

import app.config.ErrorStateHandler as CoyoErrorState
import app.config.ErrorHandler as ErrorStateStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheWrapperFactory : Function2<Scope, ParametersHolder, CoyoErrorState> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CoyoErrorState {
        return CoyoErrorState(ErrorStateStore(p1.androidContext()))
    }
}
