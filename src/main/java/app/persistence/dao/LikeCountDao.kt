/*
 * Data access for articles (ArticleData) and their like state. The LikeCountUpdater override,
 * updateLikeCounts and the non-abstract setLikeCount all route a LikeCountResponse into the
 * abstract updateLikeCount2, while the Int overload of setLikeCount stores a bare count.
 * onSettingChanged of SettingChangeListener is left to the subclass. Counts, an observer, a flow
 * and paged article lists read the data back.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.persistence.BaseDao
import app.repository.LikeCountUpdater
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import kotlinx.coroutines.flow.Flow
import app.model.ArticleData

abstract class LikeCountDao : BaseDao<ArticleData>(1), LikeCountUpdater, SettingChangeListener {
    override fun updateLikeCount(id: String, likes: LikeCountResponse): Int {
        return updateLikeCount2(id, likes)
    }

    /**
     * Each entry gets its own updateLikeCount2 call, and the returned row counts are dropped; for
     * example, two entries mean two calls and an empty map means none.
     */
    open fun updateLikeCounts(likes: Map<String, LikeCountResponse>) {
        for (key in likes.keys) {
            updateLikeCount2(key, likes[key])
        }
    }

    abstract fun updateLikeCount2(targetId: String?, likeCount: LikeCountResponse?): Int

    abstract fun countLikeEntries(): Int

    abstract fun countLikes(targetId: String?): Int

    abstract fun totalLikeCount(): Int

    abstract fun countLikedEntries(): Int

    abstract fun countTarget(targetId: String?): Int

    abstract fun observeLikeCount(targetId: String?): LiveData<LikeCountResponse?>

    abstract fun pageArticles(): DataSource.Factory<Int, ArticleData>

    abstract fun watchArticle(targetId: String?): Flow<ArticleData?>

    abstract fun pageArticles(query: String?): DataSource.Factory<Int, ArticleData>

    abstract fun setLikeCount(targetId: String?, likeCount: Int)

    /** Stores the comment count of article [targetId]. */
    abstract fun setCommentCount(targetId: String?, commentCount: Int)

    /** Stores the whole like state (count and own like) of article [targetId]. */
    fun setLikeCount(targetId: String?, likes: LikeCountResponse) {
        updateLikeCount2(targetId, likes)
    }

    abstract fun setLikedForAll(targetIds: List<String>, liked: Boolean)
}
