package app.sync

import androidx.lifecycle.LiveData
import app.di.CallbackDispatcher
import com.tonyodev.fetch2.Download

internal class StatusLiveData(
    private val manager: FileTransferManager,
    internal val requestId: Int,
) : LiveData<Download>() {

    companion object {
        internal const val NONE = 0x0
    }

    /**
     * Asks fetch.o for this requestId, with a CallbackDispatcher wrapping this LiveData as
     * receiver.
     */
    public override fun onActive() {
        manager.fetch.getDownload(requestId, CallbackDispatcher(this))
    }
}
