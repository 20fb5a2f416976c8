/*
 * Adapts a Fetch Func callback to one of three targets: it posts a zero-progress Downloading
 * state, unbinds the transfer service on a false result, or hands a download list to an observer
 * coroutine.
 */
package app.sync

import androidx.lifecycle.MediatorLiveData
import com.tonyodev.fetch2core.Func
import app.download.DownloadsObserver
import kotlinx.coroutines.launch

// One callback class for three uses; kind selects which one this instance is
class CallbackConsumer private constructor(
    private val kind: Int,
    private val target: Any
) : Func<Any?> {

    constructor(liveData: MediatorLiveData<FileTransferManager.DownloadState>) : this(0, liveData)

    constructor(downloader: FileTransferManager) : this(1, downloader)

    constructor(observer: DownloadsObserver) : this(2, observer)

    /**
     * The result is cast according to kind: it is ignored for 0, must be a Boolean for 1 and must
     * be a List for 2, so any other type throws ClassCastException.
     */
    override fun call(result: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = target as MediatorLiveData<FileTransferManager.DownloadState>
                liveData.postValue(FileTransferManager.DownloadState.Downloading(0))
            }
            1 -> {
                val downloader = target as FileTransferManager
                if (!(result as Boolean)) {
                    downloader.unbindTransferService()
                }
            }
            else -> {
                val observer = target as DownloadsObserver
                val downloads = result as List<*>
                // The work runs in a coroutine launched on the observer, so call returns before
                // the downloads are handled.
                observer.launch { observer.handleDownloads(downloads) }
            }
        }
    }

}
