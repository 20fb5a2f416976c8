package app.wiki

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * Coroutine that toggles the subscription status of a wiki article in a given viewmodel.
 */
internal class ToggleSubscriptionCoroutine(
    private val article: WikiArticle?,
    private val viewModel: WikiArticleViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // With a null article, nothing is toggled and the repository is never called.
        article?.let { kotlinx.coroutines.withContext(viewModel.dispatcher) { viewModel.commentableRepository.toggleSubscription(it) } }
    }
}
