package app.channel.ui

import com.quaranix.messenger.android.io.persistence.data.Attachment

sealed class AttachmentAction {
    data class View(val attachment: Attachment) : AttachmentAction()
    data class Send(val attachment: Attachment) : AttachmentAction()
    /**
     * All ShowImage instances are equal to each other. hashCode always throws, so a ShowImage can
     * never be a HashMap key or a HashSet element.
     */
    class ShowImage : AttachmentAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ShowImage
        }

        // Hash code is not supported for this action.
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = "ShowImage(image=null, mimeType=null)"
    }
}
