package app.persistence.dao

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** [WikiArticleDao] over the memory database's table `wiki_article` (whole articles, by app). */
class WikiArticleDaoImpl(database: RoomDatabase) : WikiArticleDao() {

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

    override fun observeArticle(id: String): Flow<WikiArticle> = rows.observe(id).filterNotNull()

    override fun setLikeCount(id: String, likes: LikeCountResponse): Int = rows.update(listOf(id)) { it.copy(likeCount = likes) }

    override fun setRalroToSubscribed(ids: List<String?>, subscribed: Boolean) {
        rows.update(ids) { it.copy(subscribedForNotifications = subscribed) }
    }
}
