package app.contactdetails

class TrackInteractionCoroutine(private val viewModel: ContactDetailsViewModel) {

    suspend fun run() {
        val contact =
            viewModel.contactRepository.contactDetailsRepository.getContact(viewModel.contactIdOrSlug)
        // Invalidates only when the contact and its id are non-null; otherwise nothing happens.
        contact?.id?.let { contactId ->
            viewModel.contactRepository.contactDetailsRepository.invalidateContact(contactId)
        }
    }
}
