/*
 * For requests to the stored domain in the web API context, adds the CSRF token, session cookies,
 * and client and user headers, then records the Set-Cookie values from the response. A new
 * COYOSESSION cookie triggers a blocking fetch of a fresh CSRF token, and a 401 after that is
 * retried once with the updated token and cookies. Unauthorized and 503 outcomes are reported to
 * ErrorStateHandler, and the response is still returned to the caller.
 */
package app.network.interceptors

import app.config.ErrorState
import app.config.ErrorStateHandler
import app.data.AppPreferences
import logging.Log2
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import okhttp3.Interceptor
import okhttp3.Response

class CsrfTokenInterceptor(
    private val sharedPrefsStorage: AppPreferences,
    private val onboardApi: OnboardApiInterface,
    private val errorHandler: ErrorStateHandler
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = with(chain.request()) {
        val builder = newBuilder()

        // no need to set csrf token outside the web api context
        if (!sharedPrefsStorage.isWebApiContext) {
            return chain.proceed(this)
        }

        Log2.debug("Request URL " + this.url.toUrl())
        // Requests to any other host keep their headers, but they still go through the cookie
        // capture and status handling below.
        if (this.url.authority == sharedPrefsStorage.getDomain()) {
            if (this.method == "GET") {
                val path = this.url.toUrl().path

                // of the GET requests only the websocket endpoint gets the csrf token
                if (path.endsWith("/websocket")) {
                    builder.header("X-CSRF-Token", sharedPrefsStorage.getCsrfToken())
                    Log2.debug("Set CSRF Token to request")
                }
            } else {
                // send csrf token with every non-GET request
                builder.header("X-CSRF-Token", sharedPrefsStorage.getCsrfToken())
                Log2.debug("Set CSRF Token to request")
            }
            builder.header("User-Agent", sharedPrefsStorage.userAgent)
            builder.header("Host", sharedPrefsStorage.getDomain())
            // A Use-Cache header on the incoming request is the only way to avoid the no-cache,
            // no-store value.
            if (!this.headers.names().contains("Use-Cache"))
                builder.header("Cache-Control", "no-cache, no-store")
            builder.header("Accept", "application/json")
            builder.header("X-Coyo-Client-ID", sharedPrefsStorage.getClientId())
            val cookie = sharedPrefsStorage.getCookies().joinToString("; ") {
                it.substringBefore(";")
            }
            builder.header("Cookie", cookie)
            Log2.debug("Set cookies to request")
            if (sharedPrefsStorage.getUserId().isNotBlank()) {
                builder.header("X-Coyo-Current-User", sharedPrefsStorage.getUserId())
                Log2.debug("Set user id: " + sharedPrefsStorage.getUserId())
            }
        }
        val request = builder.build()
        var newCSRFReceived = false
        var response = chain.proceed(request)
        // get all the cookies from response and save to ss
        val cookies = response.headers.toMultimap()["Set-Cookie"]
        if (cookies != null) {
            for (singleCookie in cookies) {
                sharedPrefsStorage.addCookie(singleCookie.trim())
                // Each COYOSESSION cookie starts a synchronous CSRF token fetch through onboardApi
                // on the current thread.
                if (singleCookie.startsWith("COYOSESSION")) {
                    Log2.debug("Acquiring new CSRF token")
                    Log2.debug("Replacing old CSRF Token")
                    try {
                        val result = onboardApi.getCsrfToken().blockingGet()
                        // A missing body stores an empty token. A failed call keeps the old token,
                        // but newCSRFReceived is still set, so a 401 is still retried.
                        sharedPrefsStorage.setCsrfToken(result.body()?.token ?: "")
                    } catch (exception: Exception) {
                        errorHandler.handle(exception)
                    }
                    newCSRFReceived = true
                }
            }
        }

        val status = response.code
        if (status == 401) {
            // retry if we got new csrf token.
            if (newCSRFReceived) {
                // The first response must be closed before proceeding again on the chain.
                response.close()
                // The retry resends the request built above with the stored CSRF token and
                // cookies as they are after this response.
                val retryBuilder = request.newBuilder()
                if (this.url.authority == sharedPrefsStorage.getDomain()) {
                    // Only requests that carried a token get the refreshed one; GET requests other
                    // than the websocket stay without it.
                    if (request.header("X-CSRF-Token") != null) {
                        retryBuilder.header("X-CSRF-Token", sharedPrefsStorage.getCsrfToken())
                    }
                    retryBuilder.header("Cookie", sharedPrefsStorage.getCookies().joinToString("; ") {
                        it.substringBefore(";")
                    })
                }
                response = chain.proceed(retryBuilder.build())
                // still not authorized
                if (response.code == 401) {
                    // This is the only retry; a second 401 raises UNAUTHORIZED, and that response
                    // is returned.
                    errorHandler.setErrorState(ErrorState.UNAUTHORIZED)
                }
            } else if (sharedPrefsStorage.isLoggedIn()) {
                // Without a new session cookie, a 401 raises UNAUTHORIZED only if the user is
                // logged in.
                errorHandler.setErrorState(ErrorState.UNAUTHORIZED)
            }

        } else if (status == 503) {
            errorHandler.setErrorState(ErrorState.SERVER_MAINTENANCE)


        }
        return response
    }
}
