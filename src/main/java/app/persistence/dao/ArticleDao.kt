/*
 * Room DAO that reads Article rows with suspend queries: one row by id, or all rows whose category
 * column equals the given channelId.
 */
package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import app.persistence.BaseDao
import entity.Article

@Dao
abstract class ArticleDao : BaseDao<Article>(1) {

    @Query("SELECT * FROM $TABLE_ARTICLE WHERE $FIELD_ID = :id")
    abstract suspend fun getArticle(id: String): Article?

    @Query("SELECT * FROM $TABLE_ARTICLE WHERE $FIELD_CATEGORY_ID = :channelId")
    abstract suspend fun getArticles(channelId: String): List<Article>
}
