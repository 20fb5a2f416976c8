/*
 * Builds Fetch from Koin's RequestBuilder plus a SingleChannelDefinition plugin given this Koin
 * scope.
 */
package app.di

import app.fetch.Fetch
import app.fetch.Fetch.RequestBuilder
import org.koin.core.definition.Definition

val RequestBuilderProvider: Definition<Fetch> = {
    get<RequestBuilder>()
        .usePlugin(SingleChannelDefinition(this))
        .build()
}
