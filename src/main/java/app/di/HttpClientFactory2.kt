/*
 * Supplies a LoggingInterceptor that wraps an OkHttp HttpLoggingInterceptor writing to HttpLogger.
 */
package app.di

import app.network.interceptors.LoggingInterceptor
import kotlin.jvm.internal.Lambda
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HttpClientFactory2 : Lambda<LoggingInterceptor>(2), Function2<Scope, ParametersHolder, LoggingInterceptor> {
    override fun invoke(scope: Scope, params: ParametersHolder): LoggingInterceptor = LoggingInterceptor(
        HttpLoggingInterceptor(HttpLogger).apply {
            // Level NONE makes the OkHttp interceptor log nothing, so no request or response lines
            // or bodies reach HttpLogger.
            level = HttpLoggingInterceptor.Level.NONE
        }
    )

    companion object {
        @JvmField
        val INSTANCE = HttpClientFactory2()
    }
}
