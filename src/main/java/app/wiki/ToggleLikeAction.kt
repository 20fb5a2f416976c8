package app.wiki

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Likes ([like] true) or unlikes the target as [senderId]; the new count is stored on the wiki article, which
 * the screen observes. Failures go to the error handler.
 */
class ToggleLikeAction(
    private val like: Boolean,
    private val viewModel: WikiArticleViewModel,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val senderId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val feed = viewModel.feedRepository
            val count = if (like) feed.like(targetType, targetId) else feed.unlike(targetType, targetId)
            // the stored article is written off the main thread (the database refuses it there)
            if (count != null) withContext(viewModel.dispatcher) { viewModel.wikiAppRepository.wikiArticleDao.updateLikeCount(targetId, count) }
        } catch (e: Exception) {
            viewModel.coyoErrorStateHandler.handle(e)
        }
    }
}
