/*
 * List entry wrapping one article, keyed by that article's id.
 */
package app.data

import app.model.ArticleData
import app.list.ListItem

data class NewsItem(
    @JvmField
    val news: ArticleData
) : ListItem() {

    override val key: Any
        get() = news.id
}
