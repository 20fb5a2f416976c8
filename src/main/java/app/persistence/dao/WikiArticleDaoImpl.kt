/*
 * Stores whole WikiArticle objects as rows through JsonRows, keyed by article id, filed under the
 * app id and ordered by date, else by modified time, with the title given as well. Each write
 * reads the stored article by id, copies it with one field changed and writes it back through
 * rows.update. Reads observe one article, or its like response, as LiveData or as a Flow.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** [WikiLikeDao] over the memory database's table `wiki_article` (whole articles, by app). */
class WikiArticleDaoImpl(database: RoomDatabase) : WikiLikeDao() {

    private val rows = JsonRows(database, TABLE_WIKI_ARTICLE, WikiArticle::class.java, { it.id }, { it.appId },
        { it.date ?: it.modified }, { it.title })

    override fun insert(entity: WikiArticle): Long = rows.insert(entity)

    override fun update(entity: WikiArticle) {
        rows.replace(entity)
    }

    override fun upsert(entity: WikiArticle): Any? {
        rows.replace(entity)
        return entity
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeArticle(id: String): LiveData<WikiArticle> = rows.liveData(id) { it } as LiveData<WikiArticle>

    /**
     * Emissions made while the article is not stored are dropped, so collectors see only stored
     * articles.
     */
    override fun flowArticle(id: String): Flow<WikiArticle> = rows.observe(id).filterNotNull()

    override fun setLikeCount(id: String, count: Int) {
        // A missing like response becomes a default one with the new count.
        rows.update(listOf(id)) { it.copy(likeCount = (it.likeCount ?: LikeCountResponse()).copy(count = count)) }
    }

    /**
     * The given response, null included, replaces the stored one.
     */
    override fun updateLikeCount2(id: String, likes: LikeCountResponse?): Int = rows.update(listOf(id)) { it.copy(likeCount = likes) }

    @Suppress("UNCHECKED_CAST")
    override fun observeLikeCount(id: String): LiveData<LikeCountResponse> = rows.liveData(id) { it.likeCount } as LiveData<LikeCountResponse>

    /**
     * Sets hasUnreadComments to the given value on every listed article.
     */
    override fun markRead(articleId: List<String>, hasUnreadComments: Boolean) {
        rows.update(articleId) { it.copy(hasUnreadComments = hasUnreadComments) }
    }

    override fun setRalroToSubscribed(ids: List<String?>, subscribed: Boolean) {
        // Sets the notification flag on every listed id.
        rows.update(ids) { it.copy(subscribedForNotifications = subscribed) }
    }
}
