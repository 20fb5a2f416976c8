package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.apps.PageRepository
import app.repository.Resource
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * One page (extra "pageId" of [EvtaRiaDetailActivity]): the stored page first, then the server's,
 * and subscribing to it.
 */
class EvtaRiaDetailViewModel(
    val pageRepository: PageRepository,
    val pageId: String,
    private val coroutineCtx: CoroutineContext
) : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + coroutineCtx

    val page: LiveData<Resource<out Page?>> = pageRepository.getPage(pageId).asLiveData()

    /** True once a subscription went through. */
    val subscriptionResult = MutableLiveData<Boolean>()

    fun subscribe(page: Page) {
        launch {
            subscriptionResult.postValue(pageRepository.toggleSubscription(page))
        }
    }
}
