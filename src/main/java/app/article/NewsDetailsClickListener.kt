/*
 * Handles clicks with one listener whose action code picks the behaviour. Action 0 scrolls the
 * fragment to the top, and 1 reloads the fragment's current news item if it has one. Any other
 * value toggles the loaded article's subscription in a view-model coroutine.
 */
package app.article

import android.view.View
import kotlinx.coroutines.launch

class NewsDetailsClickListener(
    private val fragment: NewsDetailsFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {

                fragment.scrollToTop()

            }

            1 -> {
                fragment.newsItem?.also {
                    fragment.newsItem = it
                    fragment.viewModel.loadNews(it.news)
                }
            }

            else -> {
                // Nothing happens while the view model has no article data.
                fragment.viewModel.articleLiveData.value?.data?.also { article ->
                    fragment.viewModel.launch { ToggleSubscriptionCoroutine(article, fragment.viewModel).run() }
                }
            }

        }
    }
}
