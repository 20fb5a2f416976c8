/*
 * Stores a comment count for the article currently held by the view model, and does nothing when
 * no article is loaded.
 */
package app.article

internal class CommentCountUpdater(
    private val viewModel: NewsDetailsViewModel,
    private val commentCount: Int,
    ) {
    fun update() {
        viewModel.articleLiveData.value?.data?.also {
            viewModel.likeCountDao.setCommentCount(it.id, commentCount)
        }
    }
}
