package app.wiki

/**
 * Coroutine that stores the given comment count for the current article in the wiki repository.
 */
internal class UpdateCommentCountCoroutine(
    private val viewModel: WikiArticleViewModel,
    private val commentCount: Int,
) {
    fun invoke() {
        // Does nothing without a resource; with a resource but no data, the id passed is null.
        viewModel.articleResource.value?.let { viewModel.wikiAppRepository.commentCounts.put(it.data?.id, commentCount) }
    }
}
