package app.di

import error.CoyoErrorState
import error.ErrorStateStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object CacheWrapperFactory : Function2<Scope, jk.a_2, CoyoErrorState> {
    override fun invoke(p1: Scope, p2: jk.a_2): CoyoErrorState {
        // The ErrorStateStore is created here and is never registered in Koin itself.
        return CoyoErrorState(ErrorStateStore(p1.androidContext()))
    }
}
