/*
 * Marks the given contact ids as interacted in the view model's contact store.
 */
package app.channel.ui

class TrackInteractionCoroutine(
    private val viewModel: ChannelViewModel,
    private val contactIds: List<String>
) {
    fun invoke() {
        viewModel.contactRepository.contactStore.markInteracted(contactIds)
    }
}
