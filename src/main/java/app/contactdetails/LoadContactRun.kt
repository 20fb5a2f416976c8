package app.contactdetails

/** Loads the contact of [viewModel] from the server into the database (see [loadContact]). */
class LoadContactCoroutine(private val viewModel: ContactDetailsViewModel) {
    suspend fun run() = viewModel.loadContact()
}
