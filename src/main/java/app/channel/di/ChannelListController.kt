package app.channel.di

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

/** Sets up the channel list view: adapter, layout manager and the divider between rows. */
class ChannelListController(
    private val adapter: ChannelsAdapter,
    private val fragment: DefaultChannelListFragment,
    private val layoutManager: SmootherScrollingLinearLayoutManager
) {
    fun attach(list: RecyclerView, divider: RecyclerView.ItemDecoration) {
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addItemDecoration(divider)
    }
}
