package app.wiki

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

/**
 * Coroutine calling the analytics tracking call in the given viewmodel.
 */
internal class TrackReachedWikiArticleCoroutine(
    private val viewModel: WikiArticleViewModel
) {
    fun invoke() {
        // Sends the current article id as a WIKI_ARTICLE event on every call.
        with(viewModel) { analyticsRepository.sendAnalyticsEvent(wikiArticleId, AnalyticsEventType.WIKI_ARTICLE) }
    }
}
