package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tonyodev.fetch2.Download
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Receives the list of fetch downloads (through app.sync.CallbackConsumer) and publishes the
 * downloads in it.
 */
class DownloadsObserver(dispatcher: CoroutineContext = Dispatchers.Default) : CoroutineScope {

    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()

    private val downloadsLiveData = MutableLiveData<List<Download>>(emptyList())

    val downloads: LiveData<List<Download>> get() = downloadsLiveData

    /** Publishes the [Download]s of [downloads]; other elements are skipped. */
    suspend fun handleDownloads(downloads: List<*>) {
        downloadsLiveData.postValue(downloads.filterIsInstance<Download>())
    }
}
