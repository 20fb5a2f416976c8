/*
 * Toggles the subscription for the given article through the repository, and does nothing when the
 * article is null.
 */
package app.article

import app.model.ArticleData

class ToggleSubscriptionCoroutine(
    private val subscription: ArticleData?,
    private val viewModel: NewsDetailsViewModel
) {
    suspend fun run() {
        subscription?.let {
            viewModel.commentableRepository.toggleSubscription(it)
        }
    }
}
