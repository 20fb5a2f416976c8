/*
 * Binds a ChannelMessage to a MessageView. A non-null bind sets grouping, alignment and contact,
 * shows user names only in group channels, and sets a delivery state only for messages whose endOf
 * is not None. A null bind gives the content a random size within the view's bounds and a random
 * alignment. It records the original layout size once, so a later real bind restores it.
 */
package app.channel.ui

import android.content.Context
import app.async.dpToPixelsInt
import app.async.unboxOrFalse
import app.data.ChannelMessage
import app.holders.CommentViewHolderBase
import app.time.TimeRenderer
import chat.state.DeliveryState
import chat.state.MessageAlignment
import chat.state.MessageGroupPosition
import chat.view.MessageView
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.joda.time.DateTime

open class MessageItemHolder<T : MessageView<*>>(
    context: Context,
    messageViewFactory: (Context) -> T,
    private val timeRenderer: TimeRenderer,
    private val channelType: ChannelType
) :
    CommentViewHolderBase<T, ChannelMessage>(messageViewFactory(context)) {

    var item: ChannelMessage? = null

    private var contentSize: Pair<Int, Int>? = null

    override fun bind(channelMessage: ChannelMessage?) {
        if (channelMessage == null) {
            @Suppress("UNCHECKED_CAST")
            val messageView = view as T
            val bubble = messageView.messageBubble
            val maxContentWidth = if (messageView.maxContentWidth > 0) {
                messageView.maxContentWidth
            } else {
                // Fall back to a fixed width when no maximum is set
                50.dpToPixelsInt()
            }
            val maxContentHeight = if (messageView.minContentHeight > 0) {
                // The maximum height is three times the minimum, so a minimum of 40 gives a random
                // height from 40 to 120.
                messageView.minContentHeight * 3
            } else {
                50.dpToPixelsInt()
            }
            val layoutParams = messageView.content.layoutParams
            // The size is captured only on the first null bind, so repeated null binds never
            // overwrite the original with a random size.
            if (contentSize == null) contentSize = layoutParams.width to layoutParams.height
            layoutParams.width = (messageView.minContentWidth..maxContentWidth).random()
            layoutParams.height = (messageView.minContentHeight..maxContentHeight).random()
            messageView.content.layoutParams = layoutParams
            messageView.alignment =
                if ((0..1).random() == 0) MessageAlignment.LEFT else MessageAlignment.RIGHT
        }
        this.item = channelMessage

        // The item is stored even when null, and only after that does a null bind return.
        channelMessage ?: return
        @Suppress("UNCHECKED_CAST")
        (view as T).apply {
            contentSize?.let { (w, h) ->
                content.layoutParams = content.layoutParams.apply { this.width = w; this.height = h }
            }
            userNameVisibilityEnabled = when (channelType) {
                ChannelType.SINGLE -> false
                ChannelType.GROUP -> true
            }
            endOf = channelMessage.endOf
            beginningOf = channelMessage.beginningOf
            alignment = channelMessage.alignment
            if (channelMessage.endOf != MessageGroupPosition.None) {
                deliveryState =
                    when (channelMessage.message.state.ordinal) {
                        0 -> DeliveryState.Pending
                        1 -> DeliveryState.Sent
                        2 -> DeliveryState.Read(timeRenderer.render(DateTime(channelMessage.message.timestamp)))
                        else -> throw NoWhenBranchMatchedException()
                    }
            }
            itemHighlighted = channelMessage.selected.unboxOrFalse()
            contact = channelMessage.contact
        }
    }
}
