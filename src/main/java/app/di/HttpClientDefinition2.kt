package app.di

import app.network.interceptors.ApiHostRewriteInterceptor
import app.network.interceptors.BaseInterceptor
import app.network.interceptors.CrashReportingInterceptor
import app.network.interceptors.DevHostInterceptor
import app.network.interceptors.LoggingInterceptor
import cd.androidContext
import ec.UrlInterceptor
import gi.Cache
import gi.OkHttpClient
import java.io.File
import jk.ParametersHolder
import mk.Scope

// The constructor argument is not used.
class HttpClientDefinition2(@Suppress("UNUSED_PARAMETER") ignored: Long) :
    Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * Responses are cached in coyo_network under the cache dir, capped at 1024 * 1024 * 50 =
     * 52,428,800 bytes.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): OkHttpClient {
        // Interceptors run in the order added, so BaseInterceptor sees each request first and
        // UrlInterceptor sees it last.
        return OkHttpClient.Builder()
            .addInterceptor(p1.get<BaseInterceptor>())
            .addInterceptor(p1.get<DevHostInterceptor>())
            .addInterceptor(p1.get<ApiHostRewriteInterceptor>())
            .addInterceptor(p1.get<LoggingInterceptor>())
            .addInterceptor(p1.get<CrashReportingInterceptor>())
            .addInterceptor(p1.get<UrlInterceptor>())
            .cache(Cache(File(p1.androidContext().applicationContext.getCacheDir(), "coyo_network"), 1024L * 1024L * 50L))
            .build()
    }
}
