package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.config.ErrorStateHandler
import app.model.NetworkStatus
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Likes of articles, comments, timeline items and files: like and unlike on the server, the like
 * count of a target, and the likers of a target. Every like count the server returns is written to
 * [likeDao] (the like-count store of the caller's entity), when one is given.
 */
class FeedRepository(
    val apiDispatcher: CoroutineContext,
    val networkStatus: NetworkStatus?,
    val memoryDatabase: CoyoMemoryDatabase,
    val database: CoyoDatabase,
    val api: CoyoApiInterface,
    val likeDao: LikeCountUpdater?,
    val errorStateHandler: ErrorStateHandler
) {

    /** Likes the target; [parentId] (the article of a comment, the reaction) is not sent. */
    suspend fun like(targetType: Any?, targetId: String?, parentId: String? = null): LikeCountResponse? =
        send(targetType, targetId, true)

    suspend fun unlike(targetType: Any?, targetId: String?, parentId: String? = null): LikeCountResponse? =
        send(targetType, targetId, false)

    suspend fun dislike(targetType: Any?, targetId: String?, parentId: String? = null): LikeCountResponse? =
        send(targetType, targetId, false)

    suspend fun likeItem(targetType: Any?, itemId: String?, parentId: String? = null): LikeCountResponse? =
        send(targetType, itemId, true)

    suspend fun unlikeItem(targetType: Any?, itemId: String?, parentId: String? = null): LikeCountResponse? =
        send(targetType, itemId, false)

    suspend fun dislikeItem(targetType: Any?, itemId: String?, parentId: String? = null): LikeCountResponse? =
        send(targetType, itemId, false)

    suspend fun addLike(targetType: Any?, targetId: String?, userId: String?): LikeCountResponse? =
        send(targetType, targetId, true)

    suspend fun removeLike(targetType: Any?, targetId: String?, userId: String?): LikeCountResponse? =
        send(targetType, targetId, false)

    /** Reads the like count of one target from the server and stores it. */
    suspend fun fetchLikeCount(targetType: Any?, targetId: String?, query: Map<String, String?> = emptyMap()): LikeCountResponse? {
        if (targetId.isNullOrEmpty()) return null
        return withContext(apiDispatcher) {
            val response = api.getLikes(typeName(targetType), query["userId"] ?: "", listOf(targetId))
            val count = if (response.isSuccessful) response.body()?.get(targetId) else null
            count?.also { likeDao?.updateLikeCount(targetId, it) }
        }
    }

    /** The like count of a file (or another target) as LiveData; an empty count when it fails. */
    fun fetchLikeCount(targetType: Any?, targetId: String?, sourceId: String?, draft: Boolean?): LiveData<LikeCountResponse> =
        liveData {
            val count = try {
                fetchLikeCount(targetType, targetId)
            } catch (e: Exception) {
                errorStateHandler.handle(e)
                null
            }
            emit(count ?: LikeCountResponse())
        }

    /** The like count of the target with the latest users who like it. */
    suspend fun getLikers(targetType: Any?, targetId: String): LikeCountResponse? =
        withContext(apiDispatcher) {
            val response = api.getLikeCount(typeName(targetType), targetId)
            if (response.isSuccessful) response.body() else null
        }

    private suspend fun send(targetType: Any?, targetId: String?, like: Boolean): LikeCountResponse? {
        if (targetId.isNullOrEmpty()) return null
        return withContext(apiDispatcher) {
            val type = typeName(targetType)
            val response = if (like) api.like(type, targetId) else api.unlike(type, targetId)
            val count = if (response.isSuccessful) response.body() else null
            count?.also { likeDao?.updateLikeCount(targetId, it) }
        }
    }

    private fun typeName(targetType: Any?): String =
        (targetType as? TargetTypeEnum)?.value ?: targetType?.toString().orEmpty()
}
