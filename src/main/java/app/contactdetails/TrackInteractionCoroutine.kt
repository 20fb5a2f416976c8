/*
 * Looks up the stored contact by slug or id, and fetches it again only when one with an id is
 * found.
 */
package app.contactdetails

class TrackInteractionCoroutine(private val viewModel: ContactDetailsViewModel) {

    suspend fun run() {
        val contact =
            viewModel.contactRepository.contactDao.findBySlugOrId(viewModel.contactIdOrSlug)
        contact?.id?.let { contactId ->
            viewModel.contactRepository.fetchContact(contactId)
        }
    }
}
