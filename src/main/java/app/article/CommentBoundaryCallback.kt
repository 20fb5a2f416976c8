package app.article

import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Fetches the comments of [target] from the server when the stored list of [itemId] is empty. */
class CommentBoundaryCallback(
    private val viewModel: CommentsViewModel,
    private val target: CommentableTarget,
    private val itemId: String
) : PagedList.BoundaryCallback<CommentListItem>() {

    override fun onZeroItemsLoaded() {
        viewModel.viewModelScope.launch {
            withContext(viewModel.dispatcher) {
                viewModel.commentsInteractor.loadComments(target.targetType, "", listOf(itemId))
            }
        }
    }
}
