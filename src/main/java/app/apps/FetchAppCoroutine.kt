/*
 * Fetches one app through the repository api inside retry and stores any successful body in
 * appCache. If the call completes, the last response assigned is emitted once to the collector,
 * whether or not it succeeded. Exceptions other than CancellationException go to errorHandler, and
 * a cancellation still ends without emitting.
 */
package app.apps

import app.sync.getBodyLogged
import app.sync.retry
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.concurrent.CancellationException

class FetchAppCoroutine(
    private val repository: AppsRepository,
    private val appId: String,
    private val appName: String
) : suspend (FlowCollector<Response<AppResponse>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Response<AppResponse>>) {
        var response: Response<AppResponse>? = null
        try {
            retry {
                val result = repository.api.getApp(appId, appName, "createPost")
                if (result.isSuccessful) {
                    val appResponse = result.getBodyLogged()
                    appResponse?.let {
                        repository.appCache.put(it)
                    }
                }

                response = result
            }
        } catch (ex: Exception) {
            if (ex !is CancellationException) {
                repository.errorHandler.handle(ex)
            }
        }
        // response stays null if no call completed, so in that case nothing is emitted.
        response?.let { collector.emit(it) }
    }
}
