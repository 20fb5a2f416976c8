/*
 * Refreshes the stored access token with a blocking API call, but only when the caller's token
 * still matches the stored one. refreshIfMatches compares the tokens and calls
 * fetchRefreshedToken, which saves the new token pair. The reply's status class then decides the
 * result: Idle, TokenRefreshState, or a thrown failure after the session is cleared.
 */
package com.quaranix.messenger.android.io.network

import app.data.AppPreferences
import app.sync.DefaultArgsHolder
import app.sync.Idle
import app.sync.TokenRefreshState
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.TokenResponse
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import retrofit2.Response

class TokenRefresher(val sharedPrefsStorage: AppPreferences, val onboardApiInterface: OnboardApiInterface) {

    @Throws(TokenRefreshFailedException::class)
    fun refreshIfMatches(token: String): DefaultArgsHolder {

        // Locking on the shared preferences object makes concurrent callers run one at a time, so
        // those that wait see the new token and return Idle instead of refreshing again.
        synchronized(sharedPrefsStorage) {
            val latestToken = sharedPrefsStorage.getAccessToken()
            if (latestToken.isBlank() || latestToken != token) {
                // the stored token is no longer the one that was passed in,
                // so it has already been refreshed (or cleared) elsewhere
                return Idle
            } else {
                val refreshTokenResponse = fetchRefreshedToken()
                return when {
                    // Integer division gives the status class, e.g. 401 / 100 = 4.
                    refreshTokenResponse.raw().code / 100 == 4 -> {
                        // the refresh token was rejected, so the stored session is dropped
                        sharedPrefsStorage.clearSession()
                        throw TokenRefreshFailedException
                    }
                    // A non-2xx, non-4xx reply such as 503 is returned wrapped, and the stored
                    // tokens stay as they were.
                    refreshTokenResponse.raw().code / 100 != 2 -> TokenRefreshState(refreshTokenResponse)
                    else -> Idle
                }
            }
        }
    }

    fun fetchRefreshedToken(): Response<TokenResponse> {
        val refreshedTokenResponse =
                onboardApiInterface.refreshToken("refresh_token", sharedPrefsStorage.getRefreshToken()).execute()
        // Tokens are stored only on exactly 200 with a non-null body.
        if (refreshedTokenResponse.raw().code == 200) {
            refreshedTokenResponse.body()?.let {
                sharedPrefsStorage.setAccessToken(it.access_token)
                sharedPrefsStorage.setRefreshToken(it.refresh_token)
            }
        }
        return refreshedTokenResponse
    }
}
