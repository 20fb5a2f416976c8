/*
 * Maps the like-count and subscription calls of ArticleDataDao onto a JsonRows helper that holds
 * whole ArticleData rows. Each setter hands rows.update a copy function that changes one field of
 * the stored article. The counters scan all rows in memory rather than querying a column.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import app.model.ArticleData
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import kotlinx.coroutines.flow.Flow

/**
 * [ArticleDataDao] over the memory database's table `article_data`: whole news articles, by app,
 * newest published first; an article's likes are its [ArticleData.likeCountResponse].
 */
class ArticleDataDaoImpl(database: RoomDatabase) : ArticleDataDao() {

    /**
     * Rows are keyed by the article id and grouped by appId. An article without a publishDate
     * falls back to its created time.
     */
    private val rows = JsonRows(database, MemoryRows.TABLE_ARTICLE_DATA, ArticleData::class.java, { it.id }, { it.appId },
        { it.publishDate ?: it.created }, { it.title })

    /**
     * Lets the setters below change one field of the like count even when an article has none
     * stored. With likeCountResponse null, setLikeCount(id, 5) starts from a default
     * LikeCountResponse and stores one whose count is 5.
     */
    private fun likes(article: ArticleData) = article.likeCountResponse ?: LikeCountResponse()

    override fun insert(entity: ArticleData): Long = rows.insert(entity)

    override fun update(entity: ArticleData) {
        rows.replace(entity)
    }

    override fun upsert(entity: ArticleData): Any? {
        rows.replace(entity)
        return entity
    }

    override fun updateLikeCount2(targetId: String?, likeCount: LikeCountResponse?): Int =
        rows.update(listOf(targetId)) { it.copy(likeCountResponse = likeCount) }

    /** The articles with a like count stored. */
    override fun countLikeEntries(): Int = rows.all().count { it.likeCountResponse != null }

    /**
     * Returns 0 both when no article has the id and when its likes are not stored.
     */
    override fun countLikes(targetId: String?): Int = rows.find(targetId)?.likeCountResponse?.count ?: 0

    override fun totalLikeCount(): Int = rows.all().sumOf { it.likeCountResponse?.count ?: 0 }

    /** The articles the user liked. */
    override fun countLikedEntries(): Int = rows.all().count { it.likeCountResponse?.likedBySender == true }

    /**
     * Counts by the id column, so the result is 0 when no article with targetId is stored.
     */
    override fun countTarget(targetId: String?): Int = rows.count("id = ?", arrayOf(targetId))

    override fun observeLikeCount(targetId: String?): LiveData<LikeCountResponse?> = rows.liveData(targetId) { it.likeCountResponse }

    /**
     * The condition "1" matches every row, so this pages all articles; the identity lambda leaves
     * each row as read.
     */
    override fun pageArticles(): DataSource.Factory<Int, ArticleData> = rows.paged("1", emptyArray()) { it }

    override fun watchArticle(targetId: String?): Flow<ArticleData?> = rows.observe(targetId)

    /** The articles whose title contains [query]. */
    override fun pageArticles(query: String?): DataSource.Factory<Int, ArticleData> =
        rows.paged("IFNULL(title, '') LIKE ?", arrayOf("%${query.orEmpty()}%")) { it }

    override fun setLikeCount(targetId: String?, likeCount: Int) {
        // Keeps likedBySender and the other like fields and replaces only the count.
        rows.update(listOf(targetId)) { it.copy(likeCountResponse = likes(it).copy(count = likeCount)) }
    }

    override fun setCommentCount(targetId: String?, commentCount: Int) {
        rows.update(listOf(targetId)) { it.copy(commentCount = commentCount) }
    }

    /**
     * One update call covers every id in targetIds. Each listed article keeps its count and gets
     * only likedBySender changed.
     */
    override fun setLikedForAll(targetIds: List<String>, liked: Boolean) {
        rows.update(targetIds) { it.copy(likeCountResponse = likes(it).copy(likedBySender = liked)) }
    }

    /**
     * Also reached through onSettingChanged, which passes the setting key as the one article id.
     */
    override fun setArticlesSubscribed(ids: List<String?>, subscribed: Boolean) {
        rows.update(ids) { it.copy(subscribedForNotifications = subscribed) }
    }
}
