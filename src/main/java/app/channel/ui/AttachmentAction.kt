package app.channel.ui

import com.quaranix.messenger.android.io.persistence.data.Attachment

sealed class AttachmentAction {
    data class View(val attachment: Attachment) : AttachmentAction()
    data class Send(val attachment: Attachment) : AttachmentAction()
    /**
     * All ShowImage instances are equal to each other, so they share one hash code.
     */
    class ShowImage : AttachmentAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ShowImage
        }

        override fun hashCode(): Int = ShowImage::class.java.hashCode()

        override fun toString(): String = "ShowImage(image=null, mimeType=null)"
    }
}
