/*
 * Queries the current user's subscriptions to one contact and sets the view model's follow state
 * from the response. Any exception goes to the view model's error handler.
 */
package app.contactdetails

import app.model.Contact
import com.quaranix.messenger.android.feature.contactdetails.FollowState

class UpdateFollowStateCoroutine(
    private val viewModel: ContactDetailsViewModel,
    private val contact: Contact
) {

    suspend fun run() {
        try {
            val subscriptions = viewModel.contactsInteractor.api.getSubscriptions(
                viewModel.sharedPrefsStorage.getUserId(),
                listOf(contact.id)
            )
            // On an unsuccessful response, the follow state is left unchanged.
            if (subscriptions.isSuccessful) {
                val subscribed = subscriptions.body()
                // A non-empty body means following, and a null or empty body means not following.
                viewModel.contactState.value = if (subscribed?.isNotEmpty() == true) {
                    FollowState.FOLLOWING
                } else {
                    FollowState.NOT_FOLLOWING
                }
            }
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}
