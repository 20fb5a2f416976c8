/*
 * Outside the web API context, adds a Bearer access token to each request. On a 401 it asks
 * TokenRefresher to refresh that token and resends the request once with the stored token. When
 * the refresher throws TokenRefreshFailedException, UNAUTHORIZED is raised; other failures are
 * only logged, and the original 401 is returned.
 */
package app.network.interceptors

import app.config.ErrorState
import app.config.ErrorStateHandler
import app.crash.CrashProxy
import app.data.AppPreferences
import logging.Log2
import app.notify.AnalyticsTracker
import app.sync.Idle
import com.quaranix.messenger.android.io.network.TokenRefresher
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenAuthInterceptor(
    private val sharedPrefsStorage: AppPreferences,
    private val coyoFirebaseDataService: AnalyticsTracker,
    private val tokenRefresher: TokenRefresher,
    private val crashProxy: CrashProxy,
    private val errorHandler: ErrorStateHandler
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // No access token is sent in the web api context
        if (sharedPrefsStorage.isWebApiContext) {
            return chain.proceed(chain.request())
        }

        val precedingRequest = chain.request()
        val requestBuilder = precedingRequest.newBuilder()

        // This token is passed to refreshIfMatches as the token that got the 401.
        val accessToken = sharedPrefsStorage.getAccessToken()
        addAuthHeader(requestBuilder, accessToken)

        val request = requestBuilder.build()
        val response = chain.proceed(request)
        if (response.code == 401) {
            coyoFirebaseDataService.logEvent("access_token_invalid")
            crashProxy.log("Refreshing token, original URL: " + request.url)
            try {
                val result = tokenRefresher.refreshIfMatches(accessToken)
                // The retry happens only for an Idle result while the user is still logged in; any
                // other result returns the original 401.
                if (result is Idle && sharedPrefsStorage.isLoggedIn()) {
                    response.close()
                    // header() replaces the earlier Authorization value; if the stored token is
                    // now null, the old value is kept.
                    addAuthHeader(requestBuilder, sharedPrefsStorage.getAccessToken())

                    return chain.proceed(requestBuilder.build())
                }
            } catch (e: Exception) {
                if (e == TokenRefreshFailedException) {
                    coyoFirebaseDataService.logEvent("refresh_token_user_logged_out")
                    errorHandler.setErrorState(ErrorState.UNAUTHORIZED)
                } else {
                    Log2.error("Token could not be refreshed")
                }
            }
        }

        return response
    }

    /**
     * A null token leaves the request without an Authorization header.
     */
    private fun addAuthHeader(builder: Request.Builder, token: String?) {
        if (token != null) {
            builder.header("Authorization", String.format("Bearer %s", token))
        }
    }
}
