/*
 * Decides whether the stored login session is still valid, ends it if not, and reports a
 * `WorkerResult`. With no network it returns RETRY, and when nobody is logged in it returns
 * FAILED. For the "api" context it reads the expiry claim straight from the refresh token without
 * any network call. Otherwise it fetches a CSRF token from the server and compares it with the
 * stored one. A logout is only started, on `apiScheduler`, and never awaited, so the result is
 * SUCCESS even when the session was just cleared.
 */
package com.quaranix.messenger.android.io.network

import android.content.Context
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.workmanager.WorkerResult
import app.util.net.isNetworkAvailable
import io.jsonwebtoken.Claims
import io.jsonwebtoken.ExpiredJwtException
import io.jsonwebtoken.Jwts
import io.reactivex.Observable
import io.reactivex.Scheduler
import logging.Log2
import app.callbacks.LogoutManager
import app.data.AppPreferences

class SessionCheckWorker2(
    private val context: Context,
    private val prefs: AppPreferences,
    private val logout: LogoutManager,
    private val apiScheduler: Scheduler,
    private val onboardApi: OnboardApiInterface
) {

    fun checkSession(): WorkerResult {
        if (!context.isNetworkAvailable()) {
            return WorkerResult.RETRY
        }

        if (!prefs.isLoggedIn()) {
            return WorkerResult.FAILED
        }

        if (prefs.getApiContext() == "api") {
            try {
                val expiredTimestamp = prefs.getRefreshToken().let { token ->
                    // Cut off the signature but keep the final '.', so the token parses as an unsigned JWT
                    val trimmedToken = token.substring(0, token.lastIndexOf('.') + 1)
                    // The parser has no signing key and reads the unsigned form. When the `exp`
                    // claim is already past, jjwt throws `ExpiredJwtException`, which the handler
                    // below turns into a logout.
                    val claims = Jwts.parserBuilder().build().parse(trimmedToken)
                    val claimsBody = claims.body as Claims
                    claimsBody.expiration
                }
                // This covers an expiry the parser did not reject, comparing epoch milliseconds
                // with the current clock.
                if (expiredTimestamp.time < System.currentTimeMillis()) {
                    logoutAndClear()
                }
            } catch (e: ExpiredJwtException) {
                logoutAndClear()
            } catch (e: Exception) {
                // Any other parse failure is only logged; the session is kept and the result stays
                // SUCCESS.
                Log2.error(e, "Something went wrong with parsing the refresh token")
            }
        } else {
            val resp = try {
                onboardApi.getCsrfToken().blockingGet()
            } catch (e: Exception) {
                Log2.error(e, "Something went wrong with fetching the CSRF token")
                return WorkerResult.RETRY
            }
            // A 401, or a successful reply whose token differs from the stored one, ends the
            // session. A reply with no body token is treated as a mismatch unless the stored token
            // is also null.
            if ((resp.raw().code == 401) || (resp.isSuccessful && resp.body()?.token != prefs.getCsrfToken())) {
                logoutAndClear()
            } else if (resp.isSuccessful.not()) {
                return WorkerResult.SUCCESS
            }
        }

        return WorkerResult.SUCCESS
    }

    /**
     * `create` never emits, so this is used only to run `clearSessionData` on `apiScheduler`. If
     * that call throws, `retry(1)` runs it once more. The call returns at once, without waiting
     * for the clearing.
     */
    fun logoutAndClear() {
        Observable.create<Boolean> { logout.clearSessionData(true) }
            .retry(1)
            .subscribeOn(apiScheduler)
            .subscribe()
    }
}
