/*
 * OkHttp authenticator that refreshes the OAuth tokens using the refresh_token grant when a
 * request is challenged, then retries that request with a new Bearer header. All the work runs
 * while holding the `prefs` lock. If another refresh has already stored a newer access token, the
 * request is retried with it and no call is made. A 4xx from the refresh endpoint clears the
 * session and throws. Other failures return null, so OkHttp stops retrying.
 */
package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import app.crash.CrashProxy
import app.config.ErrorState
import app.config.ErrorStateHandler
import app.notify.AnalyticsTracker
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.data.AppPreferences

class TokenRefreshAuthenticator(
    private val prefs: AppPreferences,
    private val onboardApi: OnboardApiInterface,
    private val firebaseData: AnalyticsTracker,
    private val crashReporter: CrashProxy,
    private val errorHandler: ErrorStateHandler
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        firebaseData.logEvent("access_token_invalid")
        crashReporter.log("Refreshing token, original URL: ${response.request.url}")

        // The same lock as TokenRefresher's, so this and the token interceptor refresh one at a time.
        synchronized(prefs) {
            val latest = prefs.getAccessToken()
            // For example, a request sent with "Bearer A" while prefs now holds B is retried with
            // B. A blank stored token always falls through to a real refresh.
            if (latest.isNotBlank() && response.request.header("Authorization") != String.format("Bearer %s", latest)) {
                // Another request already refreshed the tokens; retry with the newer access token.
                return response.request.newBuilder()
                    .header("Authorization", String.format("Bearer %s", latest))
                    .build()
            }

            // This is a synchronous call on the current OkHttp thread, made while the lock is
            // held.
            val tokenResult = onboardApi.refreshToken("refresh_token", prefs.getRefreshToken()).execute()
            // Both tokens are saved before the retry is built. A request waiting on the lock then
            // sees the new access token at the check above and skips its own refresh.
            if (tokenResult.raw().code == 200) {
                tokenResult.body()?.let {
                    prefs.setAccessToken(it.access_token)
                    prefs.setRefreshToken(it.refresh_token)
                }
            }

            when (tokenResult.raw().code) {
                200 -> {
                    // successful response
                    val accessToken = tokenResult.body()?.access_token ?: ""
                    return response.request.newBuilder()
                        .header("Authorization", String.format("Bearer %s", accessToken))
                        .build()
                }
                in 400..499 -> {
                    firebaseData.logEvent("refresh_token_user_logged_out")
                    errorHandler.setErrorState(ErrorState.UNAUTHORIZED)
                    prefs.clearSession()
                    // The exception propagates out of `authenticate` to whoever executed the
                    // original call.
                    throw TokenRefreshFailedException
                }
                else -> {
                    // unsuccessful response
                    return null
                }
            }
        }
    }
}
