package app.repository

import app.config.ErrorStateHandler
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * Base of the repositories that call the server: [execute] runs one call and hands a successful response to its
 * handler; an unsuccessful response or an error goes to [errorHandler] and gives null.
 */
abstract class BaseRepository(val errorHandler: ErrorStateHandler) {

    suspend fun <T, R> execute(apiCall: suspend () -> Response<T>, handleResponse: suspend (Response<T>) -> R?): R? =
        try {
            val response = apiCall()
            if (response.isSuccessful) handleResponse(response)
            else {
                errorHandler.handle(UnsuccessfulRequestException)
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
}
