/*
 * Koin factory function that returns the ContentResolver of the Application registered in the
 * scope.
 */
package app.di

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides content resolver.
 */
object ContentResolverProvider2 : Function2<Scope, ParametersHolder, android.content.ContentResolver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): android.content.ContentResolver {
        // Koin throws here if no Application definition is registered.
        val contentResolver = scope.get<Application>().contentResolver
        return contentResolver
    }
}
