/*
 * Stores whole TimelineItem objects as rows through JsonRows, keyed by item id and filed under an
 * owner key, with each item's like state kept inside it as likeCountResponse. Every change reads
 * the stored item by id, copies it with one field changed and writes it back through rows.update,
 * whose number is returned where the method returns an Int. Reads load one item (suspending or
 * not), observe it as LiveData, page it, or scan every stored item for totals. The Wrapper handed
 * to callers pairs an item with its like response.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.model.TimelineItem
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import java.util.concurrent.Callable

/**
 * [TimelineItemDao] over the memory database's table `timeline_item`: whole items, by the sender
 * whose timeline they are on; an item's like state is its [TimelineItem.likeCountResponse].
 */
class TimelineItemDaoImpl(private val database: RoomDatabase) : TimelineItemDao() {

    /**
     * The lambdas give the id, the owner key (senderId, else authorId) and the ordering value.
     * getTimelineItems filters on that owner key, so an item with no senderId and authorId "a" is
     * listed under getTimelineItems("a").
     */
    private val rows = JsonRows(database, MemoryRows.TABLE_TIMELINE_ITEM, TimelineItem::class.java, { it.id },
        { it.senderId ?: it.authorId }, { it.created })

    private fun wrap(item: TimelineItem) = TimelineItem.Wrapper(item, item.likeCountResponse)

    /**
     * A missing response becomes a default one, so setLiked and setLikeCount can change one field
     * and keep the defaults for the others.
     */
    private fun likes(item: TimelineItem) = item.likeCountResponse ?: LikeCountResponse()

    override fun insert(entity: TimelineItem): Long = rows.insert(entity)

    override fun update(entity: TimelineItem) {
        rows.replace(entity)
    }

    /**
     * Replaces the stored item of the same id and returns the entity it was given.
     */
    override fun upsert(entity: TimelineItem): Any? {
        rows.replace(entity)
        return entity
    }

    override fun setLiked(timelineId: String?, liked: Boolean) {
        // Only likedBySender changes; the stored count is kept.
        rows.update(listOf(timelineId)) { it.copy(likeCountResponse = likes(it).copy(likedBySender = liked)) }
    }

    override fun countTimelines(timelineId: String?): Int = rows.count("id = ?", arrayOf(timelineId))

    /** The stored items that were reached through share [timelineId]. */
    override fun countShared(timelineId: String?): Int = rows.all().count { it.relevantShare?.id == timelineId }

    override suspend fun loadLikeState(timelineId: String?): TimelineItem.Wrapper? = rows.load(timelineId)?.let(::wrap)

    override fun observeLikeState(timelineId: String?): LiveData<TimelineItem.Wrapper?> = rows.liveData(timelineId, ::wrap)

    /**
     * Gives 0 when the item is not stored or has no like response.
     */
    override fun countReactions(timelineId: String?): Int = rows.find(timelineId)?.likeCountResponse?.count ?: 0

    override suspend fun fetchLikeCount(timelineId: String?): LikeCountResponse? = rows.load(timelineId)?.likeCountResponse

    override fun observeLikeCount(timelineId: String?): LiveData<LikeCountResponse?> = rows.liveData(timelineId) { it.likeCountResponse }

    /**
     * Sums over every stored item, counting a missing response as 0, so the result is 0, not null,
     * when nothing is stored.
     */
    override fun getTotalLikes(): Int? = rows.all().sumOf { it.likeCountResponse?.count ?: 0 }

    override fun pageLikes(timelineId: String?): DataSource.Factory<Int, TimelineItem.Wrapper> =
        rows.paged("id = ?", arrayOf(timelineId), ::wrap)

    override fun setLikeCount(timelineId: String?, likeCount: Int) {
        rows.update(listOf(timelineId)) { it.copy(likeCountResponse = likes(it).copy(count = likeCount)) }
    }

    /**
     * Runs the write in a Room transaction through CoroutinesRoom, suspending the caller until it
     * finishes.
     */
    override suspend fun updateTimelineData(timelineId: String?, data: TimelineData?): Int =
        CoroutinesRoom.execute(database, true, Callable { rows.update(listOf(timelineId)) { it.copy(data = data) } })

    /**
     * The given response, null included, replaces the stored one whole.
     */
    override fun updateLikeCount2(timelineId: String?, likeCount: LikeCountResponse?): Int =
        rows.update(listOf(timelineId)) { it.copy(likeCountResponse = likeCount) }

    /**
     * Same write as updateLikeCount2.
     */
    override fun insertLikeCount(timelineId: String?, likeCount: LikeCountResponse?): Int = updateLikeCount2(timelineId, likeCount)

    override fun updateWithPermissions(timelineId: String?, permissions: PermissionsResponse?, data: TimelineData?): Int =
        rows.update(listOf(timelineId)) { it.copy(permissions = permissions, data = data) }

    /**
     * Applies the same liked flag to each listed id, keeping each item's own count.
     */
    override fun setLikedForAll(ids: List<String>, liked: Boolean) {
        rows.update(ids) { it.copy(likeCountResponse = likes(it).copy(likedBySender = liked)) }
    }

    override fun setTimelineItemsSubscribed(ids: List<String?>, subscribed: Boolean) {
        rows.update(ids) { it.copy(isSubscribed = subscribed) }
    }

    /**
     * Pages the items filed under senderId, each wrapped with its like response.
     */
    override fun getTimelineItems(senderId: String): DataSource.Factory<Int, TimelineItem.Wrapper> =
        rows.paged("ownerId = ?", arrayOf(senderId), ::wrap)
}
