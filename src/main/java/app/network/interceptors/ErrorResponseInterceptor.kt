/*
 * Runs the request and turns its outcome into either a response or a forced-update exception. A
 * 400 response whose body parses to MESSENGER_VERSION_OUTDATED becomes an
 * AppUpdateForcedException, and every other response passes through. Any other exception raised
 * while proceeding or parsing is caught and replaced by a made-up response with code 999. That
 * response's message is a user-facing text chosen by exception type, and its body is the exception
 * text in braces. Network failures therefore reach callers as responses, and only the
 * forced-update exception escapes.
 */
package app.network.interceptors

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.ErrorStatus
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException

/**
 * Intercepts 400 responses and tries to parse a known [ErrorResponse] type, which gives us further insight on why
 * a request is invalid. At the moment this only checks for the `MESSENGER_VERSION_OUTDATED` error status to enforce
 * app updates.
 */
class ErrorResponseInterceptor(
    private val adapter: JsonAdapter<ErrorResponse>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())

            if (response.code == HttpURLConnection.HTTP_BAD_REQUEST) {
                response.body?.let {
                    val bodyString = it.source().buffer
                    val request = chain.request().url
                    timber.log.Timber.d("Received error: $bodyString for request $request")
                    val errorResponse = try {
                        // peekBody copies the whole body, with no size limit, into a separate
                        // buffer, so the returned response's own body stays readable.
                        adapter.fromJson(response.peekBody(Long.MAX_VALUE).source())
                    } catch (e: Exception) {
                        // The outer catch replaces this response with a made-up one, so it is
                        // closed here to release its body before the exception moves on.
                        response.close()
                        throw e
                    }

                    if (errorResponse?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                        throw AppUpdateForcedException()
                    }
                }
            }

            return response
        } catch (e: Exception) {
            // Rethrown so that a forced update is never turned into a 999 response by the mapping
            // below.
            if (e is AppUpdateForcedException) {
                throw AppUpdateForcedException()
            }

            // The first matching branch wins. Timeout, unknown host and connection shutdown are
            // all IOExceptions, so they must stay above the general IOException branch or they
            // would get its generic text.
            val errorMessage: String = when (e) {
                is SocketTimeoutException -> {
                    "Timeout - Please check your internet connection"
                }
                is UnknownHostException -> {
                    "Unable to make a connection. Please check your internet"
                }
                is ConnectionShutdownException -> {
                    "Connection shutdown. Please check your internet"
                }
                is IOException -> {
                    "Server is unreachable, please try again later."
                }
                is IllegalStateException -> {
                    e.message.toString()
                }
                is JsonEncodingException -> {
                    timber.log.Timber.d("Json could not be encoded: $e")
                    ""
                }
                is JsonDataException -> {
                    timber.log.Timber.d("Json data is invalid: $e")
                    ""
                }
                else -> {
                    e.message.toString()
                }
            }

            // 999 lies outside the standard HTTP codes, so callers can tell these responses apart.
            // For example, an UnknownHostException yields code 999 with the message "Unable to
            // make a connection. Please check your internet", and a body of "{" + the exception's
            // toString() + "}".
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(errorMessage)
                .body("{$e}".toResponseBody())
                .build()
        }
    }
}
