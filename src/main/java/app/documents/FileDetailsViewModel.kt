/*
 * Exposes one folder's file details and a paged list of its items as LiveData, keyed by a sender
 * and root folder identifier, plus localized strings for the empty state and the back button.
 * Whenever the identifier changes, both data streams switch to a fresh
 * DocumentsAppLiveDataProvider result. The view model acts as its own coroutine scope for that
 * work.
 */
package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import app.analytics.BaseViewModel
import app.async.SingleLiveEvent
import app.repository.DocumentsAppRepository
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsAction
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class FileDetailsViewModel(
    val documentsRepository: DocumentsAppRepository,
    private val coroutineCtx: CoroutineContext,
    rootFolderId: String,
    senderId: String,
    val fileId: String?,
    val enabled: Boolean,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Combines the injected context with a SupervisorJob, so one failing child coroutine does not
     * cancel the others; the getter reads job only when called, after it has been initialized.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private var job: CompletableJob = SupervisorJob()

    val events: SingleLiveEvent<GroupDetailsAction> = SingleLiveEvent()

    private val fileIdentifier = MutableLiveData<FileIdentifier>().apply {
        this.value = FileIdentifier(senderId, rootFolderId)
    }

    @Suppress("UNCHECKED_CAST")
    val fileDetails: LiveData<FileDetails?> = Transformations.switchMap(fileIdentifier) { identifer ->
        DocumentsAppLiveDataProvider(this, 0).apply(identifer) as LiveData<FileDetails?>
    }

    /**
     * Loads ten items at first and ten per page, and requests the next page once access comes
     * within one item of the loaded end.
     */
    val pagingConfig: PagedList.Config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPageSize(10)
        .setPrefetchDistance(1)
        .build()

    /**
     * Emissions equal to the previous one are dropped, so observers are not notified again with
     * the same list.
     */
    val pagedItems: LiveData<PagedList<FileItem>> = Transformations.distinctUntilChanged(
        Transformations.switchMap(fileIdentifier) { identifer ->
            @Suppress("UNCHECKED_CAST")
            (DocumentsAppLiveDataProvider(this, 1).apply(identifer) as LiveData<PagedList<FileItem>>)
        }
    )

    val emptyStateText: LiveData<String> = getStringLive(R.string.files_empty_state_state)

    val backButtonText: LiveData<String> = getStringLive(R.string.shared_go_back)
}
