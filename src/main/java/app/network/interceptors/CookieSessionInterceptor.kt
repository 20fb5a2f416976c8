/*
 * In the web API context, attaches the stored CSRF token and session cookies to each request,
 * saves every Set-Cookie value from the response back into AppPreferences, and turns a thrown
 * exception into a synthetic response instead of propagating it. Outside that context requests
 * pass through untouched.
 */
package app.network.interceptors

import app.data.AppPreferences
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException

class CookieSessionInterceptor(
    private val sharedPrefsStorage: AppPreferences
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        if (sharedPrefsStorage.isWebApiContext) {
            return try {
                val csrfToken = sharedPrefsStorage.getCsrfToken()
                // GET requests, and any request when the stored token is blank, get no CSRF
                // header.
                if (request.method != "GET" && csrfToken.isNotBlank()) {
                    builder.header("X-CSRF-TOKEN", csrfToken)
                }
                // Keeps only the name=value part of each stored cookie, so "SID=a; Path=/" and
                // "L=b" join to "SID=a; L=b".
                val cookie = sharedPrefsStorage.getCookies().joinToString("; ") {
                    it.substringBefore(";")
                }
                if (cookie.isNotBlank()) {
                    builder.header("Cookie", cookie)
                }
                val response = chain.proceed(builder.build())

                // Extract the cookies from the response headers
                val cookies = response.headers.toMultimap()["Set-Cookie"]
                if (cookies != null) {
                    for (singleCookie in cookies) {
                        sharedPrefsStorage.addCookie(singleCookie.trim())
                    }
                }

                response
            } catch (e: Exception) {
                // The subclass checks come before IOException because timeouts, unknown hosts and
                // connection shutdowns are all IOExceptions and would otherwise get the generic
                // message.
                val msg = when (e) {
                    is SocketTimeoutException -> "Timeout - Please check your internet connection"
                    is UnknownHostException -> "Unable to make a connection. Please check your internet"
                    is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                    is IOException -> "Server is unreachable, please try again later."
                    is IllegalStateException -> e.message.toString()
                    else -> e.message.toString()
                }

                // Callers receive code 999 with the chosen message, and the exception text as the
                // body, instead of an exception.
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(999)
                    .message(msg)
                    .body("{$e}".toResponseBody())
                    .build()
            }
        } else {
            return chain.proceed(request)
        }
    }
}
