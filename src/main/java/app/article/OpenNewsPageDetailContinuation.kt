/*
 * Fetches one page by id and, if that id is still the view model's pendingPageId, posts the page's
 * id and public flag, turns loading off and clears the pending id.
 */
package app.article

internal class OpenNewsPageDetailContinuation(
    private val viewModel: NewsViewModel,
    private val pageId: String
) {
    suspend operator fun invoke() {
        try {
            val response = viewModel.pageRepository.coyoApiInterface.getPage(pageId)
            val pageResponse = response.body()
            // only apply the result if no other page was requested in the meantime
            if (viewModel.pendingPageId == pageId) {
                viewModel.pageId.postValue(pageResponse?.id)
                viewModel.loading.postValue(false)
                viewModel.pendingPageId = null
                viewModel.isPublic.postValue(pageResponse?.public)
            }
        } catch (ex: Exception) {
            // Errors go to the error handler and leave loading as it was.
            viewModel.errorHandler.handle(ex)
        }
    }
}
