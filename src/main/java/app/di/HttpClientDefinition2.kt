/*
 * Koin definition that assembles an OkHttpClient from six interceptors resolved out of the scope
 * plus a disk response cache; each invoke call builds a separate client with its own Cache object.
 */
package app.di

import app.network.interceptors.ApiHostRewriteInterceptor
import app.network.interceptors.CrashReportingInterceptor
import app.network.interceptors.DevHostInterceptor
import app.network.interceptors.LoggingInterceptor
import app.network.interceptors.UrlInterceptor
import com.quaranix.messenger.android.io.network.NetworkService
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import java.io.File
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The constructor argument is not used.
class HttpClientDefinition2(@Suppress("UNUSED_PARAMETER") ignored: Long) :
    Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OkHttpClient {
        // Application interceptors run in the order added, so NetworkService sees each request
        // first and UrlInterceptor last among these; the cache lives in a coyo_network folder
        // under the app cache directory, capped at 1024 * 1024 * 50 = 52,428,800 bytes.
        return OkHttpClient.Builder()
            .addInterceptor(p1.get<NetworkService>())
            .addInterceptor(p1.get<DevHostInterceptor>())
            .addInterceptor(p1.get<ApiHostRewriteInterceptor>())
            .addInterceptor(p1.get<LoggingInterceptor>())
            .addInterceptor(p1.get<CrashReportingInterceptor>())
            .addInterceptor(p1.get<UrlInterceptor>())
            .cache(Cache(File(p1.androidContext().applicationContext.getCacheDir(), "coyo_network"), 1024L * 1024L * 50L))
            .build()
    }
}
