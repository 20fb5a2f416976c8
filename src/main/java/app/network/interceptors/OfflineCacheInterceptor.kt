package app.network.interceptors

import android.content.Context
import app.util.net.isNetworkAvailable
import okhttp3.Interceptor

class OfflineCacheInterceptor(private val context: Context) : Interceptor {
    // Rewrites the cache headers of the request while offline
    override fun intercept(chain: Interceptor.Chain) = chain.proceed(
        if (context.isNetworkAvailable()) {
            chain.request()
        } else {
            // Offline, only-if-cached lets the request be answered only from cache, accepting
            // entries up to 2592000 seconds (30 days) stale.
            chain.request().newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", "public, only-if-cached, max-stale=2592000")
                .cacheControl(okhttp3.CacheControl.FORCE_CACHE)
                .build()
        }
    )
}
