/*
 * Room DAO for wiki articles. It streams an article as LiveData or Flow, writes like counts singly
 * or from a map, and sets read and subscription flags. It also answers LikeCountUpdater and
 * setting-change callbacks by delegating to these queries.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.persistence.BaseDao
import app.repository.LikeCountUpdater
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WikiLikeDao : BaseDao<WikiArticle>(1), LikeCountUpdater, SettingChangeListener {

    @Query("SELECT * FROM $TABLE_WIKI_ARTICLE WHERE $FIELD_ID = :id")
    abstract fun observeArticle(id: String): LiveData<WikiArticle>

    @Query("SELECT * FROM $TABLE_WIKI_ARTICLE WHERE $FIELD_ID = :id")
    abstract fun flowArticle(id: String): Flow<WikiArticle>

    /**
     * Stores a plain integer like count; an unknown id changes nothing.
     */
    @Query("UPDATE $TABLE_WIKI_ARTICLE SET $FIELD_LIKE_COUNT = :count WHERE $FIELD_ID = :id")
    abstract fun setLikeCount(id: String, count: Int)

    /**
     * Binding a LikeCountResponse as an argument relies on Room converting that type to a column
     * value; the call returns the number of rows updated.
     */
    @Query("UPDATE $TABLE_WIKI_ARTICLE SET $FIELD_LIKE_COUNT = :likes WHERE $FIELD_ID = :id")
    abstract fun updateLikeCount2(id: String, likes: LikeCountResponse?): Int

    /**
     * Fulfils LikeCountUpdater by delegating to the query.
     */
    override fun updateLikeCount(id: String, likes: LikeCountResponse): Int {
        return updateLikeCount2(id, likes)
    }

    /**
     * Runs one separate UPDATE per map entry, with no enclosing transaction; ids not stored are
     * skipped by SQL.
     */
    fun updateLikes(likes: Map<String, LikeCountResponse>) {
        for (key in likes.keys) {
            updateLikeCount2(key, likes[key])
        }
    }

    /**
     * Reads only the like-count column and converts it to LikeCountResponse on each change.
     */
    @Query("SELECT $FIELD_LIKE_COUNT FROM $TABLE_WIKI_ARTICLE WHERE $FIELD_ID = :id")
    abstract fun observeLikeCount(id: String): LiveData<LikeCountResponse>

    /**
     * Writes the given value to the unread-comments flag of every listed article.
     */
    @Query("UPDATE $TABLE_WIKI_ARTICLE SET $FIELD_HAS_UNREAD_COMMENTS = :hasUnreadComments WHERE $FIELD_ID IN(:articleId)")
    abstract fun markRead(articleId: List<String>, hasUnreadComments: Boolean)

    /** Sets the notification subscription of the articles [ids]. */
    abstract fun setRalroToSubscribed(ids: List<String?>, subscribed: Boolean)

    /**
     * Treats the setting key as an article id and passes it as a one-element list.
     */
    override fun onSettingChanged(key: String, enabled: Boolean) {
        setRalroToSubscribed(listOf(key), enabled)
    }
}
