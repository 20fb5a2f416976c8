/*
 * Returns null when the holder has no item; otherwise it builds six bottom-sheet options bound to
 * that item and returns LiveData that follows the attachment's transfer state. Each state change
 * passes first through AttachmentOptionsMapper, which is given all six options, and its result
 * then passes through ActionFunction, which holds the adapter's fragment manager. The options are
 * created once per invoke call and reused for every later state change.
 */
package app.channel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.db.adapters.ActionFunction
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

class AttachmentOptionsProvider(
        private val host : MessageItemHolder<*>,
        private val adapter: MessageContactAdapter
) : () -> LiveData<*>? {
    override fun invoke(): LiveData<*>? = host.item?.let { item ->
        val fragmentManager = adapter.fragmentManager

        val downloadOption = ItemOption(
                titleRes = R.string.state_download,
                iconRes = R.drawable.ic_download_message_attachment,
                action = RemoveAttachmentAction(adapter, item)
        )
        val copyOption = ItemOption(
                titleRes = R.string.shared_copy_to_clipboard,
                iconRes = R.drawable.ic_copy_message_text,
                action = ChannelTextAction(item)
        )
        val shareOption = ItemOption(
                titleRes = R.string.shared_share_attachment,
                iconRes = R.drawable.ic_share_message_media,
                action = ApplyAttachmentAction(adapter, item)
        )
        val cancelDownloadOption = ItemOption(
                titleRes = R.string.fetch_notification_download_cancel,
                iconRes = R.drawable.ic_cancel_loading_attachment,
                action = CancelDownloadAction(adapter, item)
        )
        val cancelUploadOption = ItemOption(
                titleRes = R.string.state_upload_cancel,
                iconRes = R.drawable.ic_cancel_loading_attachment,
                action = MessageContactAttachAction(adapter, item)
        )
        // This is the only option that sets a styleRes; the others keep the default option style.
        val deleteOption = ItemOption(
                titleRes = R.string.shared_delete,
                iconRes = R.drawable.ic_delete_message,
                action = RefreshAttachmentsAction(adapter, item),
                styleRes = R.style.BottomSheetOption_Delete
        )

        // This LiveData is the only source, so the options are recomputed only when the transfer
        // state of this attachment emits.
        val fileTransferState = adapter.fileTransferManager.observeState(item.attachment)

        // The inner map's result is the outer map's input, so the mapper must produce what
        // ActionFunction consumes. Both maps are lazy and run only while the returned LiveData has
        // an active observer.
        Transformations.map(Transformations.map(fileTransferState, AttachmentOptionsMapper(
                adapter,
                item,
                copyOption,
                deleteOption,
                downloadOption,
                cancelUploadOption,
                cancelDownloadOption,
                shareOption
        )), ActionFunction(fragmentManager))
    }
}
