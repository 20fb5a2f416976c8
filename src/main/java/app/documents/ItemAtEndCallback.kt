/*
 * Fetches the next page of a folder's files whenever paging reaches the last loaded item, choosing
 * the page from the stored file count. It brackets the fetch with LOADING and DONE events on the
 * view model.
 */
package app.documents

import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsAction
import kotlinx.coroutines.launch

internal class ItemAtEndCallback(
    private val viewModel: FileDetailsViewModel,
    private val folder: FileIdentifier?
) : PagedList.BoundaryCallback<FileItem>() {
    override fun onItemAtEndLoaded(itemAtEnd: FileItem) {
        viewModel.launch {
            viewModel.events.postValue(GroupDetailsAction.LOADING)
            // Stored count picks the page by integer division of the page size 10: 65 files gives page 6.
            val total = viewModel.documentsRepository.dao.countFiles(folder!!.senderId, folder.fileId)

            viewModel.documentsRepository.fetchFiles(folder.senderId, folder.fileId, total / 10, false)
            viewModel.events.postValue(GroupDetailsAction.DONE)
        }
    }
}
