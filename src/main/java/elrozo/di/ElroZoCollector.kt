/*
 * Asks the fragment's colleague view model to start loading contacts through its loader.
 */
package elrozo.di

class ElroZoCollector(private val fragment: ContactsFragment) {

    suspend fun collect() {
        val colleagueViewModel = fragment.colleagueViewModel()

        colleagueViewModel.contactsLoader.load()
    }
}
