package app.channel.ui

import com.quaranix.messenger.android.feature.channel.ChannelScrollMode
import org.jetbrains.anko.AnkoContext

/**
 * Scrolls the chat list: from the quick-to-bottom button to the newest message, or from the
 * scroll controller to the position of the first unread message.
 */
class ScrollToUnreadAction private constructor(
    private val ui: AnkoContext<GroupChannelActivity2>?,
    private val controller: ChannelScrollController?,
    private val position: Int
) : Runnable {

    constructor(ui: AnkoContext<GroupChannelActivity2>, component: ChannelComponent) : this(ui, null, 0)

    constructor(controller: ChannelScrollController, position: Int) : this(null, controller, position)

    override fun run() {
        if (controller != null) {
            controller.scrollToMessage(position)
        } else {
            ui!!.owner.getListController().scrollToPosition(ChannelScrollMode.SCROLL_TO_LAST_MESSAGE)
        }
    }
}
