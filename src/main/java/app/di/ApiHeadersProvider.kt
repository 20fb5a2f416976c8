/*
 * Builds ClientHeadersInterceptor from a fixed app version string, the adapter qualified
 * "JsonAdapterErrorResponse", and a client type string read from resources.
 */
package app.di

import android.content.res.Resources
import app.network.interceptors.ClientHeadersInterceptor
import com.quaranix.fruitcompany.engage.android.R
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ApiHeadersProvider: Definition<ClientHeadersInterceptor> = {
    ClientHeadersInterceptor(
        appVersion = "4.20.0",
        adapter = get(named("JsonAdapterErrorResponse")),
        appName = get<Resources>().getString(R.string.x_client_type_header)
    )
}
