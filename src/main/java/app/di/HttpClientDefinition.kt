/*
 * Derives the main OkHttpClient from the BaseHttpClient binding through newBuilder, so it keeps
 * that client's settings, connection pool and dispatcher.
 */
package app.di

import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CookieSessionInterceptor
import app.network.interceptors.CsrfTokenInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val HttpClientDefinition: Definition<OkHttpClient> = {
            val httpClient = get<OkHttpClient>(named("BaseHttpClient")).newBuilder()
            httpClient.addInterceptor(get<ClientHeadersInterceptor>())
            httpClient.addInterceptor(get<CookieSessionInterceptor>())
            httpClient.addInterceptor(get<CsrfTokenInterceptor>())
            httpClient.addInterceptor(get<ErrorResponseInterceptor>())

            httpClient.build()
        }
