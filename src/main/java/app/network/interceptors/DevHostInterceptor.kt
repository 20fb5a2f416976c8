package app.network.interceptors

import app.data.AppPreferences
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces the host of requests to the dev host with the host stored in the preferences
 * and puts the stored host name in front of the path.
 */
class DevHostInterceptor(private val sharedPrefsStorage: AppPreferences, private val isDebug: Boolean = false) : Interceptor {

    /**
     * Only requests addressed to dev.intranet.example are rewritten, and only when the stored host
     * is not blank.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        sharedPrefsStorage.getDomain().let { host ->
            if (!host.isBlank() && (request.url.host == "dev.intranet.example")) {
                try {
                    // An invalid host makes the URL builder throw. Outside debug mode the request
                    // keeps its original host.
                    // the stored domain may carry a port ("localhost:8443")
                    val stored = "https://$host".toHttpUrl()
                    var url = request.url.newBuilder().also { it.host(stored.host).port(stored.port) }.build()
                    request = request.newBuilder().url(url).build()
                } catch (e: Exception) {
                    // a wrongly typed host is rethrown in debug mode, otherwise only logged
                    if (isDebug) {
                        throw e
                    } else {
                        timber.log.Timber.d("User typed in a wrong host: $host")
                    }
                }

                // The first path segment becomes the stored host name unless it already is that
                // name, "manage" or "assets". For example, /api/users becomes /<hostName>/users.
                if (!request.url.pathSegments.isEmpty()) {
                    val hostName: String = sharedPrefsStorage.getApiContext()
                    val part = request.url.pathSegments[0]
                    if (part != hostName && part != "manage" && part != "assets") {
                        var url = request.url.newBuilder().also { it.setPathSegment(0, hostName) }.build()
                        request = request.newBuilder().url(url).build()
                    }
                }
            }
        }

        return chain.proceed(request)
    }
}
