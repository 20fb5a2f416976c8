package chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.databinding.AttachmentMessageBinding
import app.channel.model.getFileIcon
import app.model.Contact
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.persistence.data.Attachment

class AttachmentMessageView(
    context: Context,
    set: AttributeSet?,
    onAvatarClicked: (contact: Contact) -> Unit = {},
    onLinkClicked: (url: String) -> Unit = {}
) : LinearMessageView(context, null, onAvatarClicked, onLinkClicked) {

    var binding: AttachmentMessageBinding = AttachmentMessageBinding.inflate(LayoutInflater.from(context), messageBubble, true)

    var attachment: Attachment = Attachment.DEFAULT
        set(attachment) {
            binding.fileIcon.apply {
                setImageResource(getFileIcon(attachment.type))
            }
            binding.attachmentView.apply {
                this.attachment = attachment
            }
            field = attachment
        }

    var fileTransferStatus: FileTransferManager.DownloadState = FileTransferManager.DownloadState.NoneState.instance
        set(value) {
            binding.attachmentView.apply {
                fileTransferStatus = value
            }
            field = value
        }
}
