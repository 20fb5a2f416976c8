package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import storage.ContextCache

object ContextCacheFactory : Function2<Scope, jk.a_2, ContextCache> {
    override fun invoke(p1: Scope, p2: jk.a_2): ContextCache {
        // Bound to the Koin-wide Android context, not to any screen's context.
        return ContextCache(p1.androidContext())
    }
}
