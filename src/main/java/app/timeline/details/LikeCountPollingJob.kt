/*
 * Repeatedly asks the feed repository for an item's like count, sending a single query parameter
 * built from the given key and value, until the running coroutine is cancelled.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

class LikeCountPollingJob(
    private val viewModel: TimelineDetailsViewModel,
    private val targetType: TargetTypeEnum,
    private val itemId: String,
    private val queryKey: String,
    private val queryValue: String
) {
    suspend fun run() {
        while (true) {
            try {
                viewModel.feedRepository.fetchLikeCount(
                    targetType, itemId, hashMapOf(queryKey to queryValue)
                )
            } catch (e: Exception) {
                viewModel.errorHandler.handle(e)
            }
            // delay takes milliseconds, so requests start about one minute apart, plus the time
            // each request takes.
            delay(POLLING_RETURN_SLOT)
        }
    }

    private companion object {
        const val POLLING_RETURN_SLOT = 60000L
    }
}
