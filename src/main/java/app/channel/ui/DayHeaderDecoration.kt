package app.channel.ui

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.MessageItem
import chat.view.DateHeaderView
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import java.util.TimeZone

/**
 * A day header over the first message of each day. The chat list is reversed (position 0 is the
 * newest), so a message starts a day when the next position holds an older day, or nothing.
 */
class DayHeaderDecoration(private val context: Context, private val adapter: MessageContactAdapter) :
    StickyHeaderDecoration() {

    val headerView = DateHeaderView(context)

    override fun getHeaderView(): View = headerView

    private fun dayOf(position: Int): Long? {
        val item = adapter.currentList?.getOrNull(position) as MessageItem? ?: return null
        val created = item.message.created ?: return null
        return Math.floorDiv(created + TimeZone.getDefault().getOffset(created), DateUtils.DAY_IN_MILLIS)
    }

    override fun isHeader(itemView: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(itemView)
        if (position == RecyclerView.NO_POSITION) return false
        val day = dayOf(position) ?: return false
        val olderDay = dayOf(position + 1)
        return olderDay == null || olderDay != day
    }

    override fun prepareHeader(header: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(header)
        val item = adapter.currentList?.getOrNull(position) as MessageItem? ?: return
        val created = item.message.created ?: return
        headerView.date = DateUtils.formatDateTime(context, created, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)
    }
}
