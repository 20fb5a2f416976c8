package app.sync

import androidx.lifecycle.LiveData
import com.tonyodev.fetch2.Download

internal class StatusLiveData(
    private val manager: FileTransferManager,
    internal val requestId: Int,
) : LiveData<Download>() {

    companion object {
        internal const val NONE = 0x0
    }

    /**
     * Asks fetch for this requestId and posts the download it finds.
     */
    public override fun onActive() {
        manager.fetch.getDownload(requestId) { postValue(it) }
    }
}
