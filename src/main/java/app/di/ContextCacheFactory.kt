/*
 * Creates a ContextCache from the Android context held by the Koin scope; it resolves nothing else
 * and ignores the parameters.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.FileStorage as ContextCache

object ContextCacheFactory : Function2<Scope, ParametersHolder, ContextCache> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContextCache {
        return ContextCache(p1.androidContext())
    }
}
