package channelui

import app.chat.view.MessageAttachmentView
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Taps on the image of an attachment message (a still GIF starts playing). */
interface ItemObserver {
    fun onAttachmentClicked(attachment: Attachment, view: MessageAttachmentView)
}
