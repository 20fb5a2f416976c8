package app.channel.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.feature.channel.ChannelScrollMode
import io.reactivex.Scheduler

/**
 * Keeps the chat list where the user expects it: at the first unread message when the chat opens,
 * at the newest message after sending, and wherever the user scrolled otherwise.
 */
class ChannelScrollController(
    @JvmField val mainScheduler: Scheduler,
    @JvmField val messageDaoWrapper: MessageDaoWrapper,
    @JvmField val channelId: String,
    @JvmField val channelActivity: GroupChannelActivity2,
    @JvmField val sharedPrefsStorage: AppPreferences,
    @JvmField val errorHandler: ErrorStateHandler,
    @JvmField val modelSyncer: ModelSyncer
) {
    lateinit var viewModel: ChannelViewModel

    var scrollMode: ChannelScrollMode = ChannelScrollMode.NONE

    var mode: ChannelScrollMode
        get() = scrollMode
        set(value) { scrollMode = value }

    val activity: GroupChannelActivity2 get() = channelActivity

    /** Once the user drags the list, new pages no longer move it. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) scrollMode = ChannelScrollMode.NONE
        }
    }

    fun scrollToPosition(mode: ChannelScrollMode) {
        scrollMode = mode
        if (mode == ChannelScrollMode.SCROLL_TO_LAST_MESSAGE) scrollToMessage(0)
    }

    /** The list is reversed: position 0 is the newest message. */
    fun scrollToMessage(position: Int) {
        val list = channelActivity.getBinding().messageListView
        val layoutManager = list.layoutManager as? LinearLayoutManager
        if (layoutManager != null) layoutManager.scrollToPositionWithOffset(position, 0) else list.scrollToPosition(position)
    }
}
