package app.persistence.dao

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

/** [WikiWidgetDao] over the memory database's table `wiki_article_widget`: the widgets of each article, in display order. */
class WikiWidgetDaoImpl(database: RoomDatabase) : WikiWidgetDao() {

    private val rows = JsonRows(database, TABLE_WIKI_ARTICLE_WIDGET, WikiArticleWidget::class.java, { it.id }, { it.articleId },
        { it.displayOrder.toLong() }, { it.title })

    /** Stores the widget (replacing the stored one of the same id). */
    fun save(widget: WikiArticleWidget) {
        rows.replace(widget)
    }

    override suspend fun getWidget(id: String): WikiArticleWidget? = rows.load(id)

    override suspend fun getWidgets(articleId: String): List<WikiArticleWidget> = rows.loadList("ownerId = ?", arrayOf(articleId), "created")
}
