/*
 * Starts a contact refresh: it flags loading, then performs the contact actions on the view
 * model's scheduler.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

class ContactLoader constructor(private val activity: ContactDetailsActivity) {
    fun load() {
        // Both !! assertions throw if the activity has no view model or contact yet.
        val viewModel = activity.viewModel!!
        val contact = activity.contactInfo!!
        viewModel.loading.postValue(true)
        viewModel.contactActions.perform(contact)
            .subscribeOn(viewModel.scheduler)
            .subscribe({ viewModel.onContactUpdated(it) }, { viewModel.onContactError(it) })
    }
}
