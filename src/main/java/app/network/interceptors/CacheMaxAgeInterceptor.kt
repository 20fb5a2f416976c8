/*
 * Replaces each response's Cache-Control header with a 20-day max-stale, whatever the server sent.
 */
package app.network.interceptors

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheMaxAgeInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only the response is changed; 20 days renders as max-stale=1728000 (20 × 86400 seconds).
        val response = chain.proceed(chain.request())

        // Every response gets a max-stale of 20 days
        return response.newBuilder()
            .header("Cache-Control", CacheControl.Builder().maxStale(20, TimeUnit.DAYS).build().toString())
            .build()
    }
}
