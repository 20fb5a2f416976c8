package app.sender

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.content.DispatchingObserver
import app.repository.Resource

/**
 * Forwards the results of a sender request (a like of a sender's item): [likeResult] follows the
 * request's LiveData until it leaves the loading state.
 */
class SenderViewModel : ViewModel() {

    val likeResult = MediatorLiveData<Resource<*>?>()

    /** Follows [request] in [likeResult]. */
    fun follow(request: LiveData<out Resource<*>?>) {
        likeResult.addSource(request, DispatchingObserver(this, request))
    }
}
