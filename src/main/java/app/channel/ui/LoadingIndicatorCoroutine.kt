/*
 * After a 100 ms delay, shows the loading indicator only when userIds contains the current channel
 * id.
 */
package app.channel.ui

import kotlinx.coroutines.delay

class LoadingIndicatorCoroutine(
    private val viewModel: GroupChannelActivity2, private val userIds: Set<String >?
) {
    suspend fun invoke() {
        delay(100L)
        // A null set counts as not containing the id, so the indicator is hidden.
        viewModel.getBinding().loadingIndicator.visible = userIds?.contains(viewModel.getChannelId()) ?: false
    }
}
