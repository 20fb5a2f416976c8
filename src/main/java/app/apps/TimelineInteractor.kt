/*
 * Wraps the remote timeline API and copies its results into the local timeline repository and its
 * cache. Most public calls run inside a try/catch that passes any exception to the error handler
 * and then returns null or nothing, so callers never see the exception itself. Loading a timeline
 * or a single item first saves the items. It then refreshes wiki and blog permissions, then like
 * and comment counts, then comment subscriptions, in that order. Like and comment counts are
 * fetched once per item-type group and are matched back to items by item id or by article id.
 */
package app.apps

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.repository.TimelineRepository
import app.sync.getBodyLogged
import app.model.TimelineItem
import app.model.toTimelineItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.send.CreateTimelinePostRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.TimelineMessageData
import com.quaranix.messenger.android.io.model.send.WebPreviewsRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import retrofit2.Response
import java.util.Locale

/**
 * Keeps no mutable state of its own, so the only ordering between calls comes from what the
 * repositories store.
 */
class TimelineInteractor(
    val coyoApiInterface: CoyoApiInterface,
    val errorHandler: ErrorStateHandler,
    val sharedPrefsStorage: AppPreferences,
    val timelineRepository: TimelineRepository,
    val commentableRepository: CommentableRepository
) {

    /**
     * Returns the raw post response, or null once the handler has taken an exception. The created
     * item is saved under userIds.first() and marked as subscribed. If userIds is empty, first()
     * throws after the post already exists on the server. The exception is caught and null is
     * returned, but nothing is cached.
     */
    suspend fun createTimelinePost(
        targetId: String,
        userIds: List<String>,
        message: String,
        attachments: List<SendMessageRequest.Attachment>,
        linkPreviews: List<LinkPreviewResponse>
    ): Response<TimelineItemResponse>? {
        return try {
            val data = TimelineMessageData(message)

            // Locale.US keeps the lowercase form from changing with the device locale, so POST
            // always becomes "post".
            val timelineType = TimelineItemType.POST.name.lowercase(Locale.US)
            val webPreviewRequest = WebPreviewsRequest(linkPreviews = linkPreviews)
            val request = CreateTimelinePostRequest(
                targetId, data, userIds, type = timelineType, attachments = attachments, linkPreview = webPreviewRequest
            )
            coyoApiInterface.createTimelineItem(request, "*").also {
                val item = it.getBodyLogged()

                // A null body skips the local save and subscription but still returns the
                // response.
                if (item != null) {
                    timelineRepository.saveTimelineItems(listOf(item), userIds.first(), true)
                    timelineRepository.setSubscribed(
                        item.id,
                        true
                    )
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)

            null
        }
    }

    /**
     * The local item is removed only after a successful response. A failed response becomes an
     * exception, so the caller gets null and the handler sees the failure.
     */
    suspend fun deletePost(postId: String): Response<Void>? {
        return try {
            coyoApiInterface.deletePost(postId).also {
                if (!it.isSuccessful) {
                    throw IllegalArgumentException("Couldn't delete post")
                }
                timelineRepository.deleteTimelineItem(postId)
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    /**
     * The first request's body is thrown away, and only its success matters. The method returns a
     * fresh getTimeline call with the default page 0, size 8 and offset 0. The page and pageSize
     * arguments therefore affect only the first request. That second call may return null on its
     * own failure.
     */
    suspend fun getNewTimelineItems(
        timelineSenderId: String,
        page: Int?,
        pageSize: Int?
    ): Response<ContentResponse<TimelineItemResponse>>? {
        return try {
            coyoApiInterface.getNewTimelineItems(timelineSenderId, "personal", page, pageSize, 0, "like,comment,delete")
                .let {
                    if (!it.isSuccessful) {
                        throw UnsuccessfulRequestException
                    }

                    // getTimeline sets the same sender id again because updateSender is true.
                    timelineRepository.cache.setSenderId(timelineSenderId)

                    getTimeline(
                        timelineSenderId,
                        updateSender = true,
                        sender = "personal"
                    )
                }
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun getNewTimelineItemsCount(timelineSenderId: String): Response<Int>? {
        return try {
            coyoApiInterface.getNewTimelineItemsCount(timelineSenderId)
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    /**
     * A missing body counts as an empty list. That empty list is still passed to saveTimelineItems
     * and to every follow-up update. The item list is saved before the permission, like and
     * comment updates run against it.
     */
    suspend fun getTimeline(
        timelineSenderId: String,
        page: Int? = 0,
        pageSize: Int? = 8,
        offset: Int? = 0,
        updateSender: Boolean = false,
        sender: String = "sender"
    ): Response<ContentResponse<TimelineItemResponse>>? {
        return try {
            coyoApiInterface.getTimeline(
                timelineSenderId, sender, page, pageSize, offset, "like,comment,delete"
            ).also {
                val timelineItemResponses = it.getBodyLogged()?.content ?: listOf()

                if (updateSender) {
                    timelineRepository.cache.setSenderId(timelineSenderId)
                }
                timelineRepository.saveTimelineItems(
                    timelineItemResponses,
                    timelineSenderId,
                    false
                )

                // Only wiki and blog items are sent, and each one costs a separate article-details
                // request.
                updateWikiOrBlogPermissions(timelineItemResponses
                    .filter { TimelineItemType.of(it.itemType) == TimelineItemType.WIKI || TimelineItemType.of(it.itemType) == TimelineItemType.BLOG }
                    .map { it.toTimelineItem() }
                )

                // The responses are converted separately for each update, so each update gets its
                // own TimelineItem instances.
                updateLikesAndComments(timelineItemResponses.map { it.toTimelineItem() })
                updateComments(timelineItemResponses.map { it.toTimelineItem() })
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun getTimelineItem(
        timelineItemId: String,
        senderId: String
    ): Response<TimelineItemResponse>? {
        return try {
            // The own user id yields "PERSONAL" in upper case, unlike the lowercase "personal"
            // used by getNewTimelineItems. For example, with the stored id "u1", a senderId of
            // "u1" sends "PERSONAL" and any other id sends "sender".
            val sender = if (senderId == sharedPrefsStorage.getUserId())
                "personal".uppercase(Locale.US) else "sender"
            coyoApiInterface.getTimelineItem(timelineItemId, senderId, sender, "comment,like,delete")
                .also {
                    // The inline also block lets a null body return the response straight from
                    // getTimelineItem. No saves or follow-up updates happen in that case.
                    val timelineItemResponse = it.getBodyLogged() ?: return it

                    timelineRepository.saveTimelineItems(listOf(timelineItemResponse), senderId, false)

                    // Permissions are refreshed only for wiki and blog items, as in getTimeline.
                    if (TimelineItemType.of(timelineItemResponse.itemType) == TimelineItemType.WIKI || TimelineItemType.of(timelineItemResponse.itemType) == TimelineItemType.BLOG) {
                        updateWikiOrBlogPermissions(listOf(timelineItemResponse.toTimelineItem()))
                    }

                    updateLikesAndComments(listOf(timelineItemResponse.toTimelineItem()))
                    updateComments(listOf(timelineItemResponse.toTimelineItem()))
                }
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun readShareTimelineItem(itemId: String): Response<Any>? {
        return try {
            coyoApiInterface.readShareTimelineItem(itemId)
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun readTimelineItem(itemId: String): Response<Any>? {
        return try {
            coyoApiInterface.readTimelineItem(itemId)
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    /**
     * Chooses the direction from the cached isSubscribed flag. The local flag changes only on a
     * successful response. An unsuccessful response is ignored without reaching the error handler.
     */
    suspend fun toggleSubscription(item: TimelineItem) {
        try {
            if (item.isSubscribed) {
                coyoApiInterface.unsubscribeFromTarget(
                    sharedPrefsStorage.getUserId(),
                    item.realTargetId
                ).also {
                    if (it.isSuccessful) {
                        timelineRepository.setSubscribed(item.id, false)
                    }
                }
            } else {
                // A null senderId throws here before any request is made. The exception then goes
                // to the error handler.
                val subscription = Subscription(uid = item.senderId!!, contentId = item.realTargetId, targetType = item.targetType.value)
                coyoApiInterface.subscribeToTarget(
                    sharedPrefsStorage.getUserId(),
                    subscription
                ).also {
                    if (it.isSuccessful) {
                        timelineRepository.setSubscribed(item.id, true)
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * The response map is keyed by the ids sent in userIds. For article target types, a key
     * matches the item's article id; otherwise it matches the item id. Keys with no matching item
     * are ignored. If several items share a key, only the first one gets the count.
     */
    suspend fun updateCommentCount(
        items: List<TimelineItem>,
        targetType: TargetTypeEnum,
        userIds: List<String>
    ) {
        try {
            coyoApiInterface.getCommentCount(
                targetType.value,
                sharedPrefsStorage.getUserId(),
                userIds
            ).also {
                val map = it.getBodyLogged()
                val isArticleOfTargetType =
                    targetType == TargetTypeEnum.WIKI_ARTICLE || targetType == TargetTypeEnum.BLOG_ARTICLE

                // A null body leaves every stored comment count unchanged.
                map?.forEach {
                    items.firstOrNull { item ->
                        if (isArticleOfTargetType) item.data?.article?.id == it.key else item.id == it.key
                    }?.let { item ->
                        timelineRepository.setCommentCount(item.id, it.value.totalElements)
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * Uses the same key matching as updateCommentCount, but stores the like data in the repository
     * cache instead.
     */
    suspend fun updateLikes(
        items: List<TimelineItem>,
        targetType: TargetTypeEnum,
        userIds: List<String>
    ) {
        try {
            coyoApiInterface.getLikes(targetType.value, sharedPrefsStorage.getUserId(), userIds).also {
                val map = it.getBodyLogged()
                val isArticleOfTargetType =
                    targetType == TargetTypeEnum.WIKI_ARTICLE || targetType == TargetTypeEnum.BLOG_ARTICLE

                map?.forEach {
                    items.firstOrNull { item ->
                        if (isArticleOfTargetType) item.data?.article?.id == it.key else item.id == it.key
                    }?.let { item ->
                        timelineRepository.cache.setLikes(item.id, it.value)
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * mutableMapOf keeps insertion order, so groups run in the order their type first appears. For
     * example, [BLOG a, POST b, BLOG c] gives BLOG [a, c] and then POST [b]. That means two like
     * requests and two comment-count requests, in this order: BLOG likes, BLOG counts, POST likes,
     * POST counts.
     */
    suspend fun updateLikesAndComments(items: List<TimelineItem>) {
        // order dependent mapping
        val itemsByType = mutableMapOf<TimelineItemType, MutableList<TimelineItem>>()
        items.forEach {
            val entryItems = itemsByType.getOrPut(it.itemType, { mutableListOf() })
            entryItems.add(it)
        }

        itemsByType.forEach { (t, u) ->
            val targetType = when (t) {
                TimelineItemType.BLOG -> TargetTypeEnum.BLOG_ARTICLE
                TimelineItemType.WIKI -> TargetTypeEnum.WIKI_ARTICLE
                else -> TargetTypeEnum.TIMELINE_ITEM
            }

            val userIds = when (t) {
                // Items without an article id still add an entry, so the id list stays the same
                // length as the group.
                TimelineItemType.BLOG, TimelineItemType.WIKI -> u.map { it.data?.article?.id ?: "" }
                else -> u.map { it.id }
            }

            // No exception can escape these two calls because each catches its own, so one failing
            // group does not stop the others.
            updateLikes(u, targetType, userIds)
            updateCommentCount(u, targetType, userIds)
        }
    }

    suspend fun updateComments(items: List<TimelineItem>) {
        commentableRepository.updateSubscriptions(items)
    }

    /**
     * Sends one request per item, with the lowercase type name such as "wiki" or "blog". Any null
     * article fields are passed through as null. This method has no try/catch, so exceptions go to
     * the caller: getTimeline and getTimelineItem catch them.
     */
    suspend fun updateWikiOrBlogPermissions(items: List<TimelineItem>) {
        items.forEach { item ->
            val modelName = item.itemType.name.lowercase(Locale.US)
            coyoApiInterface.getArticleDetails(
                modelName,
                item.data?.article?.sender?.id,
                item.data?.article?.app?.id,
                item.data?.article?.id,
                "*"
            ).also {
                if (it.isSuccessful) {
                    val body = it.getBodyLogged()

                    if (body != null) {
                        // Only the article's subscriptionsInfo is replaced. All other fields of
                        // the item are copied unchanged before the permissions are stored.
                        val updatedItem = item.copy(
                            data = item.data?.copy(
                                article = item.data.article?.copy(
                                    subscriptionsInfo = body.subscriptionInfo
                                )
                            )
                        )

                        timelineRepository.updatePermissions(
                            updatedItem, body.permissionsResponse
                        )
                    }
                } else if (it.code() == 404) {
                    timelineRepository.updatePermissions(item, PermissionsResponse())
                }
            }
        }
    }
}
