package app.di

import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CookieSessionInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.definition.Definition
import org.koin.dsl.module

/** The onboarding client: base client plus client headers, cookie session and error responses. */
val HttpClientDefinition3: Definition<OkHttpClient> = {
    run {
        // Derived from the "BaseHttpClient" client via newBuilder, so it keeps that configuration
        // and the base client stays unchanged.
        val baseClient = get<OkHttpClient>(named("BaseHttpClient"))
        var builder = baseClient.newBuilder()

        // Interceptors are added in this order: client headers, cookie session, error response
        builder.addInterceptor(get<ClientHeadersInterceptor>())
        builder.addInterceptor(get<CookieSessionInterceptor>())
        // Added last, it sees each response before the other two.
        builder.addInterceptor(get<ErrorResponseInterceptor>())

        builder.build()
    }
}

val httpClientDefinition = module {
    single(definition = HttpClientDefinition3)
}
