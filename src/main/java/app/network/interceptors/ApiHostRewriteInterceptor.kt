package app.network.interceptors

import app.data.AppPreferences
import com.quaranix.messenger.android.io.network.ApiContext
import okhttp3.Interceptor
import okhttp3.Response

class ApiHostRewriteInterceptor(private val sharedPrefsStorage: AppPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = with(chain.request()) {
        val urlSegments = this.url.pathSegments
        // Check if user is logged in
        if (sharedPrefsStorage.isLoggedIn()) {
            // Check if first segment exists & is an ApiContext
            if (urlSegments.isNotEmpty()) {
                // valueOf throws IllegalArgumentException when the segment is not exactly an
                // ApiContext constant name; such paths are not rewritten.
                val isApiContext = try {
                    ApiContext.valueOf(urlSegments[0])
                    true
                } catch (e: IllegalArgumentException) {
                    false
                }
                // Check if the request goes to the app backend
                if (isApiContext && this.url.authority == sharedPrefsStorage.getDomain()) {
                    // Check if the url uses another api context than the stored one
                    if (sharedPrefsStorage.getApiContext() != urlSegments[0]) {
                        // Only the first path segment changes: with B stored, /A/users becomes
                        // /B/users; query and host stay the same.
                        return chain.proceed(
                            newBuilder()
                                .url(
                                    this.url.newBuilder()
                                        .setPathSegment(0, sharedPrefsStorage.getApiContext())
                                        .build()
                                )
                                .build()
                        )
                    }
                }
            }
        }

        // Logged-out users, other hosts and matching contexts pass through unchanged.
        return chain.proceed(this)
    }
}
