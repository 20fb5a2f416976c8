package app.persistence.dao

import androidx.room.RoomDatabase
import app.models.Article

/**
 * [ArticleDao] over the memory database's table `latest_blog_article`: the blog articles the article
 * widgets list, by the app (category) they belong to, newest first.
 */
class BlogArticleDaoImpl(database: RoomDatabase) : ArticleDao() {

    private val rows = JsonRows(database, TABLE_ARTICLE, Article::class.java, { it.id }, { it.appId }, { it.date }, { it.title })

    /** Stores the article (replacing the stored one of the same id). */
    fun save(article: Article) {
        rows.replace(article)
    }

    override suspend fun getArticle(id: String): Article? = rows.load(id)

    override suspend fun getArticles(channelId: String): List<Article> = rows.loadList("ownerId = ?", arrayOf(channelId))
}
