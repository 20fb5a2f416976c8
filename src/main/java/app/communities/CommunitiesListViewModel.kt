/*
 * Exposes a paged list of the communities of one local type, built from the given data source
 * factory, and asks the repository for server pages. refresh reloads from offset 0 and keeps
 * isLoading true until its coroutine ends. Reaching the list's end launches a next-page load.
 * Join, decline and leave each run in their own coroutine, and a thrown exception's message
 * becomes a one-shot message. Every launch uses viewModelScope's context plus coroutineCtx.
 */
package app.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.analytics.BaseViewModel
import app.async.SingleLiveEvent
import app.repository.CommunityRepository
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * One tab of the communities list (all, joined or invitations): the stored communities of
 * [communityLocalType], paged from the database and loaded page by page from the server, and the
 * membership actions on them.
 */
class CommunitiesListViewModel(
    val communityRepository: CommunityRepository,
    private val coroutineCtx: CoroutineContext,
    val communityLocalType: CommunityLocalType,
    dataSourceFactory: DataSource.Factory<Int, CommunityItem>,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * For any key present in both contexts, the right-hand coroutineCtx wins, so a dispatcher in
     * it decides where every launch of this class runs.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + coroutineCtx

    /**
     * These alias the constructor properties; the loading and membership methods go through them.
     */
    val repository: CommunityRepository get() = communityRepository
    @JvmField val localType: CommunityLocalType = communityLocalType

    /**
     * Posted true when refresh starts and false in its finally block. refreshState reads it to
     * skip starting a second first-page load.
     */
    val isLoading = MutableLiveData<Boolean>()

    /** Emits once the list is shown; the fragment then starts showing [messages] as toasts. */
    val toastState = MutableLiveData<Boolean>()
    /**
     * One-shot texts: the message of any exception from the server calls, or the translated
     * one-admin error from leaveCommunity.
     */
    @JvmField val messages = SingleLiveEvent<String>()
    val accessDenied: LiveData<String> = getStringLive(R.string.shared_no_permission_subtitle)
    private val leaveRequiredAdminError: LiveData<String> = getStringLive(R.string.community_leave_required_one_admin_error)

    /** The list; reaching its end loads the next server page. */
    val appState: LiveData<PagedList<CommunityItem>> = LivePagedListBuilder(dataSourceFactory, PAGE_SIZE)
        .setBoundaryCallback(object : PagedList.BoundaryCallback<CommunityItem>() {
            // The paging library calls this once the last item the database holds is loaded, so
            // another server page is requested in a new coroutine.
            override fun onItemAtEndLoaded(itemAtEnd: CommunityItem) {
                launch(block = loadNextPage)
            }
        })
        .build()

    /** Shows the list: loads the first page unless it is being loaded. */
    fun refreshState() {
        // This is set before the loading check, so the fragment starts its toasts even when a
        // refresh is already running.
        toastState.value = true
        // A null isLoading, meaning it was never posted yet, counts as not loading.
        if (isLoading.value != true) refresh()
    }

    fun requestRefresh() = refresh()

    fun refresh() {
        // Posting before the launch lets observers see the loading state before the coroutine
        // starts. The finally block clears it on success, failure and cancellation.
        isLoading.postValue(true)
        launch {
            try {
                // Offset 0 asks for the first page of this tab's type.
                repository.loadNextPage(offset = 0, type = localType)
            } catch (e: Exception) {
                // An exception without a message shows nothing.
                e.message?.let { messages.postValue(it) }
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    fun joinCommunity(community: Community) {
        launch {
            try {
                repository.join(community)
            } catch (e: Exception) {
                e.message?.let { messages.postValue(it) }
            }
        }
    }

    /** Declines an invitation. */
    fun skipJoinCommunity(community: Community) {
        launch {
            try {
                repository.declineInvitation(community)
            } catch (e: Exception) {
                e.message?.let { messages.postValue(it) }
            }
        }
    }

    fun leaveCommunity(community: Community) {
        launch {
            try {
                // Only the RequiredAdmin result posts the one-admin error; any other result of
                // leave is silent.
                if (repository.leave(community) == CommunityRepository.CommunityStateHolder.RequiredAdmin) {
                    // The text comes from the LiveData's current value, so nothing is posted while
                    // it has none.
                    leaveRequiredAdminError.value?.let { messages.postValue(it) }
                }
            } catch (e: Exception) {
                e.message?.let { messages.postValue(it) }
            }
        }
    }

    companion object {
        /**
         * Items per database page; the paging library's default first load is three pages, 60
         * items.
         */
        const val PAGE_SIZE = 20
    }
}
