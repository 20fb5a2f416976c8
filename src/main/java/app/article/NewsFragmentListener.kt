/*
 * Callbacks a host must provide; NewsFragment's onAttach rejects hosts that lack them.
 */
package app.article

import app.data.NewsItem

interface NewsFragmentListener {
    fun onNewsItemSelected(newsItem: NewsItem)
    fun onRefreshRequested()
    fun onLoadingChanged(showLoading: Boolean)
}
