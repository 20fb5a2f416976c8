/*
 * Supplies the Koin Android context's cache directory path as a String; call parameters are
 * ignored.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheDirectoryPathProvider : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope2: Scope, it: ParametersHolder) = scope2.androidContext().cacheDir.path
}
