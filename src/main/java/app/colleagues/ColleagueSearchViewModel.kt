/*
 * Backs the colleague search screen. Each accepted search term becomes a SQL where clause that
 * matches contacts by display name and can exclude the signed-in user. A paged list over the
 * contact table is then built from that clause and swapped in as the only source of results.
 * isLoading is shared with the loader, so observers see its progress.
 */
package app.colleagues

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.apps.ContactsInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.ColleagueItem
import app.model.ContactItem
import app.observer.ObserverDispatcher
import app.persistence.dao.ContactCountDao
import app.persistence.dao.ContactDao
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import java.util.concurrent.Executor

class ColleagueSearchViewModel(
    mainScheduler: io.reactivex.Scheduler,
    contactsInteractor: ContactsInteractor,
    val viewModelErrorHandler: ErrorStateHandler,
    val contactDao: ContactDao,
    val newColleagues: LiveData<PagedList<ColleagueItem>>,
    val newColleagueDao: ContactCountDao,
    val dbExecutor: Executor,
    val sharedPrefsStorage: AppPreferences,
    val includeCurrentUser: Boolean,
    val translationsRepository: TranslationsRepository
) : ViewModel() {

    /**
     * Written by contactsLoader, which receives this same instance.
     */
    val isLoading = MutableLiveData<Boolean>()

    /** Fetches every colleague from the server into the contact table, which the list follows. */
    val contactsLoader = ColleaguesLoader(contactsInteractor, isLoading)

    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Starts empty, so the first call with "" only runs because currentResults is still null.
     */
    private var searchTerm = ""
    /**
     * Holds the paged list currently feeding results, so the next search can detach it.
     */
    var currentResults: LiveData<PagedList<ContactItem>>? = null
    val results = MediatorLiveData<PagedList<ContactItem>>()
    val colleaguesTitle = translationsRepository.getString(R.string.tab_colleagues_title)

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Rebuilds the query only when the term changes or no list exists yet.
     */
    fun updateSearchTerm(value: String) {
        if (searchTerm != value || currentResults == null) {
            // One-character terms are ignored and the previous results stay shown; an empty term
            // resets the search to all contacts.
            if (value.length > 1 || value.isEmpty()) {
                searchTerm = value
                // Detaching the old list stops stale pages from reaching results once the new
                // source is attached.
                currentResults?.let {
                    results.removeSource(it)
                }

                var query = ""
                // Excludes the signed-in user unless includeCurrentUser is set.
                if (!includeCurrentUser) {
                    query = "contact.id != \"${sharedPrefsStorage.getUserId()}\""
                }

                // Splitting "ann  lee" gives ["ann", "lee"] once blank pieces are dropped. Every
                // word must then match the contact's name.
                val parts = searchTerm.split(" ").asSequence().map {
                    it.trim()
                }.filter {
                    it.isNotBlank()
                }.toList()

                // without search terms every contact matches
                val clauses = when {
                    parts.isEmpty() -> "1 = 1"
                    else -> parts.joinToString(" AND ") {
                        "(contact.displayName LIKE ${sqlStringLiteral("%$it%")})"
                    }
                }

                // For "ann lee" with the user excluded, this gives the id test AND (…LIKE '%ann%')
                // AND (…LIKE '%lee%').
                val newQuery = if (!query.isBlank()) "$query AND $clauses" else clauses

                val currentResults =
                    contactDao.pageContacts(newQuery, "").map { ContactItem(it) }
                // Loads pages of 80 items on dbExecutor, so the database is not touched on the
                // main thread.
                val pagedList = LivePagedListBuilder(currentResults, 80)
                    .setFetchExecutor(dbExecutor)
                    .build()
                this.currentResults = pagedList
                results.addSource(pagedList, ObserverDispatcher(this))
            }
        }
    }

    /**
     * Doubles single quotes so a term stays one literal: o'neil becomes 'o''neil'.
     */
    private fun sqlStringLiteral(value: String): String =
        "'" + value.replace("'", "''") + "'"
}
