/*
 * Data access for timeline items and their likes, shares and reactions. Like responses from
 * LikeCountUpdater pass through updateLikeCount into the abstract updateLikeCount2;
 * insertLikeCount, setLikeCount for a bare count and the liked flags, set per item or per list,
 * are other write paths. onSettingChanged is redeclared abstract, so each concrete implementation
 * supplies it. Reads come as blocking counts, suspend loads, LiveData observers and a paged source
 * of like wrappers.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.persistence.BaseDao
import app.repository.LikeCountUpdater
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import app.model.TimelineItem

abstract class TimelineLikeDao : BaseDao<TimelineItem>(1), LikeCountUpdater, SettingChangeListener {
    override fun updateLikeCount(id: String, likes: LikeCountResponse): Int {
        return updateLikeCount2(id, likes)
    }

    abstract fun setLiked(timelineId: String?, liked: Boolean)

    abstract override fun onSettingChanged(key: String, enabled: Boolean)

    abstract fun countTimelines(timelineId: String?): Int

    abstract fun countShared(timelineId: String?): Int

    abstract suspend fun loadLikeState(timelineId: String?): TimelineItem.Wrapper?

    abstract fun observeLikeState(timelineId: String?): LiveData<TimelineItem.Wrapper?>

    abstract fun countReactions(timelineId: String?): Int

    abstract suspend fun fetchLikeCount(timelineId: String?): LikeCountResponse?

    abstract fun observeLikeCount(timelineId: String?): LiveData<LikeCountResponse?>

    /**
     * Unlike the other counts this one is nullable, so callers must handle null.
     */
    abstract fun getTotalLikes(): Int?

    abstract fun pageLikes(timelineId: String?): DataSource.Factory<Int, TimelineItem.Wrapper>

    abstract fun setLikeCount(timelineId: String?, likeCount: Int)

    abstract suspend fun updateTimelineData(timelineId: String?, data: TimelineData?): Int

    abstract fun updateLikeCount2(
        timelineId: String?,
        likeCount: LikeCountResponse?,
    ): Int

    abstract fun insertLikeCount(
        timelineId: String?,
        likeCount: LikeCountResponse?,
    ): Int

    /**
     * Writes the permissions and data of one item in one call; updateTimelineData writes the data
     * alone and suspends.
     */
    abstract fun updateWithPermissions(
        timelineId: String?,
        permissions: PermissionsResponse?,
        data: TimelineData?,
    ): Int

    abstract fun setLikedForAll(ids: List<String>, liked: Boolean)
}
