package messageview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.chat.view.MessageAttachmentView
import app.model.Contact
import chat.view.AttachmentView
import chat.view.LinearMessageView
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * A message with a previewable attachment (image, GIF, video, document preview): the preview picture
 * over the file's name and size. A tap on the picture goes to gifPreviewAdapterListener.
 */
class AttachmentPreviewMessageView(
    context: Context,
    set: AttributeSet? = null,
    onAvatarClicked: (Contact) -> Unit = {},
    onLinkClicked: (String) -> Unit = {},
    private val gifPreviewAdapterListener: (Attachment, MessageAttachmentView) -> Unit = { _, _ -> }
) : LinearMessageView(context, set, onAvatarClicked, onLinkClicked) {

    /** The preview picture with its status. */
    val contentSection = MessageAttachmentView(context)

    /** Name, size and download progress of the file. */
    val attachmentInfo = AttachmentView(context)

    init {
        messageBubble.addView(contentSection, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        messageBubble.addView(attachmentInfo, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        contentSection.setOnClickListener {
            contentSection.attachment?.let { gifPreviewAdapterListener(it, contentSection) }
        }
    }
}
