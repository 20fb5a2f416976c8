/*
 * Scrolls the given RecyclerView to the stored position, but only while channelHelper reports at
 * least one item.
 */
package app.channel.ui

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionAction(
    private val viewModel: GroupChannelActivity2,
    private val position: Int
) :
    (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        if (viewModel.channelHelper.getItemCount() > 0) {
            recyclerView.scrollToPosition(position)
        }
    }
}
