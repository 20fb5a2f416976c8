/*
 * Toggles and refreshes the current user's notification subscriptions for commentable items:
 * timeline items, articles, file details and wiki articles. Each server call uses the item's
 * realTargetId, and each result is written to the matching in-memory DAO under the item's own id.
 * Both entry points first record the id-to-realTargetId pair that getRealId reads later. Errors
 * inside the network blocks go to the error handler rather than to the caller.
 */
package app.apps

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.ArticleData
import app.model.TimelineItem
import app.sync.getBodyLogged
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class CommentableRepository(
        val apiInterface: CoyoApiInterface,
        val sharedPrefsStorage: AppPreferences,
        val coyoMemoryDatabase: CoyoMemoryDatabase,
        val errorHandler: ErrorStateHandler
) {

    /** The server's id (realTargetId) of each commentable seen here, by its own id. */
    private val realIds = java.util.concurrent.ConcurrentHashMap<String, String>()

    /**
     * The id the server knows target [targetId] by: the realTargetId of the commentable of that id seen last
     * (a timeline item sharing an article is commented as the article), else [targetId] itself.
     */
    fun getRealId(targetId: String): String = realIds[targetId] ?: targetId

    suspend fun toggleSubscription(commentable: Commentable) {
        // The pair is recorded before any call, so it stays even if the request fails.
        realIds[commentable.id] = commentable.realTargetId
        // An unsupported commentable type throws here, outside the try, so that exception reaches
        // the caller.
        val changeListener = when (commentable) {
            is TimelineItem -> coyoMemoryDatabase.timelineItemDao()
            is ArticleData -> coyoMemoryDatabase.articleDao()
            is FileDetails -> coyoMemoryDatabase.fileDetailsDao()
            is WikiArticle -> coyoMemoryDatabase.wikiArticleDao()
            else -> throw IllegalStateException()
        }
        try {
            // The stored flag decides whether to unsubscribe or subscribe. Local state changes
            // only on a successful response; an unsuccessful one leaves it as it was, with no
            // error raised.
            if (commentable.subscribedForNotifications) {
                val response = apiInterface.unsubscribeFromTarget(sharedPrefsStorage.getUserId(), commentable.realTargetId)
                if (response.isSuccessful) {
                    changeListener.onSettingChanged(commentable.id, false)
                }
            } else {
                // A missing sender is sent as an empty string.
                val subscription = Subscription(targetId = commentable.realTargetId, targetType = commentable.targetType.value, senderId = commentable.senderId ?: "")
                val response = apiInterface.subscribeToTarget(sharedPrefsStorage.getUserId(), subscription)
                if (response.isSuccessful) {
                    changeListener.onSettingChanged(commentable.id, true)
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    suspend fun updateSubscription(commentable: Commentable) {
        updateSubscriptions(listOf(commentable))
    }

    suspend fun updateSubscriptions(commentables: List<Commentable>) {
        commentables.forEach { realIds[it.id] = it.realTargetId }
        try {
            // All targets are queried in one request, using their server ids.
            val response = apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), commentables.map { it.realTargetId })
            if (response.isSuccessful) {
                val body = response.getBodyLogged()
                if (body != null) {
                    // The set holds the server's target ids plus the own id of each commentable
                    // whose realTargetId came back. For example, timeline item t1 with
                    // realTargetId a1 yields {a1, t1}.
                    val updatedSubscriptionIds = body.map { it.targetId }.toMutableSet()
                    commentables.forEach { if (updatedSubscriptionIds.contains(it.realTargetId)) updatedSubscriptionIds.add(it.id) }
                    // The DAO is picked from the first item's type, so the whole list is treated
                    // as that type, and an empty list writes nothing. Items missing from the
                    // response are not marked unsubscribed.
                    if (commentables.isNotEmpty()) {
                        when (commentables[0]) {
                            is TimelineItem -> coyoMemoryDatabase.timelineItemDao().setTimelineItemsSubscribed(updatedSubscriptionIds.toList(), true)
                            is ArticleData -> coyoMemoryDatabase.articleDao().setArticlesSubscribed(updatedSubscriptionIds.toList(), true)
                            is FileDetails -> coyoMemoryDatabase.fileDetailsDao().setFilesSubscribed(updatedSubscriptionIds.toList(), true)
                            is WikiArticle -> coyoMemoryDatabase.wikiArticleDao().setRalroToSubscribed(updatedSubscriptionIds.toList(), true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }
}
