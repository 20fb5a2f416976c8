/*
 * Takes upload items from the actor's channel one at a time and uploads each; a failing item is
 * reported and the loop moves on, while cancellation ends it.
 */
package app.sync

import app.model.UploadItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ActorScope

internal class UploadLoopCoroutine(private val fileUploader: UploadManager) {

    suspend fun run(scope: ActorScope<UploadItem>) {
        for (item in scope.channel) {
            try {
                fileUploader.upload(item)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                fileUploader.errorHandler.handle(t)
            }
        }
    }
}
