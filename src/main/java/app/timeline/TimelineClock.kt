package app.timeline

import android.view.View
import android.widget.TextView
import app.channel.details.NameCallback
import app.ui.setupLinks

/** The time the timeline screens compare sticky expiries with. */
object TimelineClock {
    fun now(): Long = System.currentTimeMillis()
}

/** Links the text of [view] ([linkData]: the item's link previews); a tap goes to [callback]. */
fun setupLinks(view: TextView, linkData: Any?, callback: NameCallback, root: View?) {
    view.setupLinks(linkData, callback, root ?: view)
}

/** Whether the attachment is a picture (by its content type). */
fun com.quaranix.messenger.android.io.persistence.data.Attachment.isImage(): Boolean =
    (contentType ?: originalMimeType)?.startsWith("image/") == true
