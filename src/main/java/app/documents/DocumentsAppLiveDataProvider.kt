/*
 * Picks the LiveData that a FileDetailsViewModel exposes for a folder, based on the kind fixed at
 * construction. Kind 0 yields one folder's details: it observes the stored row while refreshing it
 * from the repository on an IO coroutine. Any other kind yields a paged list of the folder's
 * files, mapped to FileItem, whose end-of-list callback fetches further pages.
 */
package app.documents

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.toLiveData
import app.db.adapters.EntityMapper
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsAction
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class DocumentsAppLiveDataProvider(
    private val viewModel: FileDetailsViewModel,
    private val kind: Int
) : Function<FileIdentifier?, Any> {
    /**
     * The result is typed Any because the two branches return LiveData with different element
     * types.
     */
    override fun apply(folder: FileIdentifier?): Any {
        when (kind) {
            0 -> {
                // postValue is used because these status events are sent from the IO thread rather
                // than the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.events.postValue(GroupDetailsAction.LOADING)
                    viewModel.documentsRepository.refreshFolder(folder!!.senderId, folder.fileId)
                    viewModel.events.postValue(GroupDetailsAction.DONE)
                }

                // A null folder gets a LiveData already holding FileDetails.EMPTY instead of a
                // database observation.
                return if (folder == null)
                    MutableLiveData(FileDetails.EMPTY)
                else
                    viewModel.documentsRepository.dao.observeFile(folder.fileId).distinctUntilChanged().asLiveData(viewModel.viewModelScope.coroutineContext)
            }
            else -> return viewModel.documentsRepository.dao.getFiles(folder?.senderId ?: "", folder?.fileId ?: "").map(EntityMapper.COMMUNITY_MAPPER as Function<FileDetails, FileItem>).toLiveData(viewModel.pagingConfig, boundaryCallback = ItemAtEndCallback(viewModel, folder))
        }
    }
}
