/*
 * Adds three client headers to every outgoing request: the system is fixed to ANDROID, and the
 * version and type come from the constructor. It then passes the request on and inspects the
 * response only when the code is 400. If such a response has a body, the body is parsed through a
 * peeked source, and an error status of MESSENGER_VERSION_OUTDATED becomes an
 * AppUpdateForcedException. Parse and other failures are only logged, and the original response is
 * returned untouched.
 */
package app.network.interceptors

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.ErrorStatus
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds client info headers to each request.
 * Throws [AppUpdateForcedException] if a returned error is of type [ErrorStatus.MESSENGER_VERSION_OUTDATED].
 */
class ClientHeadersInterceptor(
    private val appVersion: String,
    private val adapter: JsonAdapter<ErrorResponse>,
    private val appName: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // set default header values
        val newRequest = originalRequest.newBuilder()
            .addHeader("X-Client-System", "ANDROID")
            .addHeader("X-Client-Version", appVersion)
            .addHeader("X-Client-Type", appName)
            .build()
        val response = chain.proceed(newRequest)

        if (response.code == HttpURLConnection.HTTP_BAD_REQUEST) {
            // A 400 response with no body is returned without any parsing.
            response.body?.let {
                try {
                    // peek() reads ahead without consuming the buffered bytes, so whoever reads
                    // the response later still gets the full error body.
                    val errorResponse = adapter.fromJson(it.source().peek())
                    if (errorResponse?.errorStatus == ErrorStatus.MESSENGER_VERSION_OUTDATED) {
                        throw AppUpdateForcedException()
                    }
                } catch (e: Exception) {
                    // This catch-all also catches the AppUpdateForcedException thrown just above,
                    // so that case is rethrown explicitly; without it a forced update would be
                    // logged and swallowed like any other error.
                    when (e) {
                        is JsonEncodingException -> {
                            timber.log.Timber.w("Json could not be encoded: $e")
                        }
                        is JsonDataException -> {
                            timber.log.Timber.w("Json data is invalid: $e")
                        }
                        is AppUpdateForcedException -> {
                            throw AppUpdateForcedException()
                        }
                        else -> timber.log.Timber.e(e)
                    }
                }
            }
        }

        return response
    }
}
