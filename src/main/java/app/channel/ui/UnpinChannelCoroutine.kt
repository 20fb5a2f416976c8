/*
 * Suspending action that unpins the view model's current channel through the channel DAO.
 */
package app.channel.ui

class UnpinChannelCoroutine(
    private val viewModel: ChannelViewModel
) {

    suspend fun invoke() {
        viewModel.channelDaoWrapper.channelDao.unpin(viewModel.channelId)
    }

}
