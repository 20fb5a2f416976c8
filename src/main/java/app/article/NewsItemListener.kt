/*
 * Callbacks for a selected news item and for a clicked link URL.
 */
package app.article

import app.data.NewsItem

interface NewsItemListener {
    fun onNewsItemSelected(newsItem: NewsItem)
    fun onLinkClicked(url: String)
}
