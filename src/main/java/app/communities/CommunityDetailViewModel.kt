/*
 * Exposes one community, looked up by the sender id through the repository DAO, as LiveData that
 * passes on a value only when it differs from the last one. The view model also serves as a
 * coroutine scope tied to its own lifetime.
 */
package app.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.repository.CommunityRepository
import com.quaranix.messenger.android.io.persistence.data.Community
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CommunityDetailViewModel(
    private val coroutineCtx: CoroutineContext,
    communityRepository: CommunityRepository,
    senderId: String,
) : ViewModel(), CoroutineScope {

    /**
     * Computed on each access, so it always pairs the given context with whichever job is current
     * at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val community: LiveData<Community?> =
        Transformations.distinctUntilChanged(
            communityRepository.communityDao.observeCommunity(senderId)
        )

    private var job: CompletableJob = Job()

    override fun onCleared() {
        job.cancel()
        job = Job()
    }
}
