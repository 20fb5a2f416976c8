/*
 * Room DAO that reads wiki article widgets with suspend queries, singly by id or all of one
 * article.
 */
package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

@Dao
abstract class WikiWidgetDao {

    /**
     * Returns null when no widget has the id; getWidgets returns an empty list when none match.
     */
    @Query("SELECT * FROM $TABLE_WIKI_ARTICLE_WIDGET WHERE $FIELD_ID = :id")
    abstract suspend fun getWidget(id: String): WikiArticleWidget?

    @Query("SELECT * FROM $TABLE_WIKI_ARTICLE_WIDGET WHERE $FIELD_ARTICLE_ID = :articleId ORDER BY $FIELD_DISPLAY_ORDER")
    abstract suspend fun getWidgets(articleId: String): List<WikiArticleWidget>
}
