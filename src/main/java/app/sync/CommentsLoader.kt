package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.apps.CommentsInteractor
import app.article.CommentListItem
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import kotlin.coroutines.CoroutineContext

/** Loads the comments of an item from the server into the store and hands out the stored list. */
class CommentsLoader(
    private val interactor: CommentsInteractor,
    private val dispatcher: CoroutineContext
) {
    /** What to load: the item, its type, and the token and topic of its live updates. */
    data class Params(val itemId: String, val targetType: String, val subscriptionToken: String?, val topic: WebSocketService.Topic)

    /** The stored comments of [params]' item, first refreshed from the server. */
    fun load(params: Params): LiveData<List<CommentListItem>> = liveData(dispatcher) {
        val type = TargetTypeEnum.values().firstOrNull { it.value == params.targetType } ?: TargetTypeEnum.BLOG_ARTICLE
        interactor.loadComments(type, "", listOf(params.itemId), force = true)
        emitSource(interactor.commentRepository.feed(params.itemId))
    }
}
