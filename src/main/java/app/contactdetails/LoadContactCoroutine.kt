/*
 * Asks the contact repository to fetch the screen's contact by id or slug.
 */
package app.contactdetails

suspend fun ContactDetailsViewModel.loadContact() {
    contactRepository.fetchContact(contactIdOrSlug)
}
