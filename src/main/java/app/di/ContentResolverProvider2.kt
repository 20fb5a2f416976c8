package app.di

import android.app.Application
import mk.Scope

/**
 * Provides content resolver.
 */
object ContentResolverProvider2 : Function2<Scope, jk.a_2, android.content.ContentResolver> {
    override fun invoke(scope: Scope, parameters: jk.a_2): android.content.ContentResolver {
        // Taken from the Application bean, so no Activity context is needed.
        val contentResolver = scope.get<Application>().contentResolver
        return contentResolver
    }
}
