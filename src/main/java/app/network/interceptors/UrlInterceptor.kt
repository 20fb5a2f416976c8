package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells its listener the URL of every request the base client sends (the app's listener,
 * app.di.UrlRouterListener, records it with the crash reporter).
 */
class UrlInterceptor(private val listener: UrlListener) : Interceptor {

    interface UrlListener {
        fun openUrl(url: String)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        listener.openUrl(request.url.toString())
        return chain.proceed(request)
    }
}
