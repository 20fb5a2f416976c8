/*
 * Suspends until the article web view loads, loads the article into it, then posts false to the
 * trigger.
 */
package app.article

import app.model.ArticleData

suspend fun NewsDetailsFragment.runArticleReadyJob(article: ArticleData) {
    webViewLoader.awaitLoaded(binding.articleWebView)
    loadNewsItemIntoWebView(article, true)
    refreshSignals.newsWebViewTrigger.postValue(false)
}
