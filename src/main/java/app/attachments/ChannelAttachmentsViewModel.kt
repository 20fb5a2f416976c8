/*
 * Exposes the paged attachments of whichever channel id was set last. Each new channelId value
 * makes switchMap swap to the LiveData that ActionFunction returns for that id, and stop following
 * the previous one.
 */
package app.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.db.adapters.ActionFunction
import app.repository.ChannelAttachmentRepository
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The paged attachments of the channel whose id is set in [channelId]. */
class ChannelAttachmentsViewModel(val repository: ChannelAttachmentRepository) : ViewModel() {

    val channelId = MutableLiveData<String>()

    /**
     * Emits nothing until channelId holds a value.
     */
    @Suppress("UNCHECKED_CAST")
    val attachments: LiveData<PagedList<Attachment>> =
        Transformations.switchMap(channelId, ActionFunction(this) as androidx.arch.core.util.Function<String, LiveData<PagedList<Attachment>>>)
}
