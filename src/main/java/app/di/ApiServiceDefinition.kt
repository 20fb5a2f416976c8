/*
 * Koin definition that builds an ApiClient from the scope's API interface and executor, both
 * resolved by type.
 */
package app.di

import app.apps.ApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiServiceDefinition : Function2<Scope, ParametersHolder, ApiClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApiClient {
        return ApiClient(apiInterface = p1.get(), executor = p1.get())
    }
}
