package app.article

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlin.coroutines.cancellation.CancellationException

class NewsLikeDislikeCoroutine(
    private val isLike: Boolean,
    private val viewModel: NewsDetailsViewModel,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val reactionType: String
) {

    /**
     * Any exception other than cancellation from either call goes to errorEvent instead of propagating, so the caller
     * never sees the failure.
     */
    suspend fun run() {
        try {
            if (isLike) {
                viewModel.feedRepository.like(targetType, targetId, reactionType)
            } else {
                viewModel.feedRepository.dislike(targetType, targetId, reactionType)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            viewModel.errorEvent.handle(e)
        }
    }
}
