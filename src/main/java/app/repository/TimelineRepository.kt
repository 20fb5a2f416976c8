package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import app.data.TimelineUIListItem
import app.model.TimelineItem
import app.model.toTimelineItem
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * The timeline items the app has fetched, per timeline (the sender whose timeline it is), newest
 * first, with their like, comment and subscription state. Lists are handed out as paged lists that
 * are rebuilt on every change.
 */
class TimelineRepository {

    /** The sender whose timeline was fetched last, and the like counts of items. */
    inner class Cache {
        var senderId: String? = null
            private set

        fun setSenderId(id: String) {
            senderId = id
        }

        fun setLikes(itemId: String, likes: LikeCountResponse) = update(itemId) { it.copy(likeCountResponse = likes) }
    }

    /** Like state of single items. */
    inner class LikeStore {
        suspend fun fetchLikeCount(timelineId: String?): LikeCountResponse? = synchronized(lock) { items[timelineId]?.likeCountResponse }

        fun insertLikeCount(timelineId: String?, likeCount: LikeCountResponse?): Int {
            if (timelineId == null) return 0
            return if (update(timelineId) { it.copy(likeCountResponse = likeCount) }) 1 else 0
        }

        suspend fun loadLikeState(timelineId: String?): TimelineItem.Wrapper? =
            synchronized(lock) { items[timelineId] }?.let { TimelineItem.Wrapper(it, it.likeCountResponse) }

        suspend fun getLikeCount(timelineId: String?): LikeCountResponse? = fetchLikeCount(timelineId)

        fun updateLikeCount(timelineId: String?, likeCount: LikeCountResponse?): Int = insertLikeCount(timelineId, likeCount)

        suspend fun updateTimelineData(timelineItemId: String?, data: TimelineData?): Int {
            if (timelineItemId == null) return 0
            return if (update(timelineItemId) { it.copy(data = data) }) 1 else 0
        }
    }

    val cache = Cache()
    val likeDao = LikeStore()

    /** The store of single items, as the details screen reads it. */
    val timelineDao: LikeStore get() = likeDao

    /** The like state of single items, as the comments screen writes it. */
    val likeCountDao: LikeStore get() = likeDao

    private val lock = Any()
    private val items = LinkedHashMap<String, TimelineItem>()
    private val timelineOf = HashMap<String, String>()
    private val sources = mutableListOf<DataSource<*, *>>()

    /** Stores fetched items under the timeline of [senderId]; new posts are stored as subscribed. */
    fun saveTimelineItems(responses: List<TimelineItemResponse>, senderId: String, subscribed: Boolean) {
        synchronized(lock) {
            responses.forEach { response ->
                val old = items[response.id]
                val item = response.toTimelineItem().let {
                    if (old == null) it.copy(isSubscribed = subscribed || it.isSubscribed)
                    else it.copy(
                        likeCountResponse = it.likeCountResponse ?: old.likeCountResponse,
                        commentCount = maxOf(it.commentCount, old.commentCount),
                        isSubscribed = old.isSubscribed || subscribed,
                        reported = old.reported
                    )
                }
                items[item.id] = item
                timelineOf[item.id] = senderId
            }
        }
        invalidate()
    }

    fun setSubscribed(itemId: String, subscribed: Boolean) = update(itemId) { it.copy(isSubscribed = subscribed) }

    fun setCommentCount(itemId: String, count: Number) = update(itemId) { it.copy(commentCount = count.toInt()) }

    fun updatePermissions(item: TimelineItem, permissions: PermissionsResponse?) =
        update(item.id) { item.copy(permissions = permissions, likeCountResponse = it.likeCountResponse) }

    fun deleteTimelineItem(itemId: String) {
        synchronized(lock) {
            items.remove(itemId)
            timelineOf.remove(itemId)
        }
        invalidate()
    }

    suspend fun loadTimelineItem(itemId: String): TimelineUIListItem? =
        synchronized(lock) { items[itemId] }?.let { TimelineUIListItem(it, null) }

    suspend fun updateTimelineItem(item: TimelineItem) {
        update(item.id) { item }
    }

    /** An item with its like state, or null when it was never fetched. */
    suspend fun fetchTimelineItem(itemId: String): TimelineItem.Wrapper? = likeDao.loadLikeState(itemId)

    /** Stores a changed item (read share, reported, new data). */
    suspend fun updateItem(item: TimelineItem) = updateTimelineItem(item)

    suspend fun updateCommentCount(timelineItemId: String, commentCount: Int) = setCommentCount(timelineItemId, commentCount)

    /** Stores one item fetched on its own (details screen) under the timeline of [senderId]. */
    fun saveTimelineItem(item: TimelineItem, senderId: String) {
        synchronized(lock) {
            items[item.id] = item
            if (timelineOf[item.id] == null) timelineOf[item.id] = senderId
        }
        invalidate()
    }

    /** The items of the timeline of [senderId], newest first. */
    fun itemsOf(senderId: String): List<TimelineItem> = synchronized(lock) {
        items.values.filter { timelineOf[it.id] == senderId }.sortedByDescending { it.created }
    }

    /** Number of stored items of the timeline of [senderId]. */
    fun count(senderId: String): Int = itemsOf(senderId).size

    /** The timeline of [senderId] as a paged list, rebuilt on every change. */
    fun timeline(senderId: String): LiveData<PagedList<TimelineUIListItem>> {
        val factory = object : DataSource.Factory<Int, TimelineUIListItem>() {
            override fun create(): DataSource<Int, TimelineUIListItem> =
                ListSource(itemsOf(senderId).map { TimelineUIListItem(it, null) }).also {
                    synchronized(lock) { sources.add(it) }
                }
        }
        return LivePagedListBuilder(factory, PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()).build()
    }

    private fun update(itemId: String, change: (TimelineItem) -> TimelineItem): Boolean {
        val changed = synchronized(lock) {
            val old = items[itemId] ?: return@synchronized false
            items[itemId] = change(old)
            true
        }
        if (changed) invalidate()
        return changed
    }

    private fun invalidate() {
        val current = synchronized(lock) { sources.toList().also { sources.clear() } }
        current.forEach { it.invalidate() }
    }

    /** A snapshot of one timeline. */
    private class ListSource(private val list: List<TimelineUIListItem>) : PositionalDataSource<TimelineUIListItem>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<TimelineUIListItem>) {
            val position = computeInitialLoadPosition(params, list.size)
            val size = computeInitialLoadSize(params, position, list.size)
            callback.onResult(list.subList(position, position + size), position, list.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<TimelineUIListItem>) {
            val end = minOf(list.size, params.startPosition + params.loadSize)
            callback.onResult(if (params.startPosition >= end) emptyList() else list.subList(params.startPosition, end))
        }
    }
}
