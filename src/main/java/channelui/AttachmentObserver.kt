package channelui

import android.view.View
import app.channel.ui.MessageItemHolder
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** A tap on a message's attachment opens it (downloaded first when it is not on the device). */
class AttachmentObserver(
    private val holder: MessageItemHolder<*>,
    private val adapter: MessageContactAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val attachment = holder.item?.attachment ?: return
        if (attachment != Attachment.EMPTY) adapter.attachmentOption.onOpen(attachment)
    }
}
