package app.di

import app.apps.AppsApiClient
import mk.Scope

/**
 * Provides api client.
 */
object ApiClientFactory : Function2<Scope, jk.a_2, AppsApiClient> {
    /**
     * The single constructor argument is resolved from the scope by its type.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): AppsApiClient {
        return AppsApiClient(scope.get())
    }
}
