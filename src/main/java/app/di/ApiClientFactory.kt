/*
 * Koin factory function that builds an AppsApiClient from the one dependency the scope resolves by
 * its inferred type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.apps.AppsApiClient
import org.koin.core.scope.Scope

/**
 * Provides api client.
 */
object ApiClientFactory : Function2<Scope, ParametersHolder, AppsApiClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppsApiClient {
        return AppsApiClient(scope.get())
    }
}
