/*
 * Waits for any running loadJob to finish, or proceeds at once when it is null. It then passes the
 * article's content, title, id and url to the view model, which renders them into the given
 * WebView.
 */
package app.article

import android.webkit.WebView
import app.model.ArticleData

suspend fun NewsDetailsFragment.runLoadNewsIntoWebViewJob(
    article: ArticleData,
    newsArticleWebView: WebView,
    ignoreCachedCopy: Boolean,
) {
    loadJob?.join()
    viewModel.loadIntoWebView(
        NewsDetailsViewModel.ArticleViewParams(article.content, article.title, article.id, url = article.url),
        newsArticleWebView,
        ignoreCachedCopy = ignoreCachedCopy,
    )
}
