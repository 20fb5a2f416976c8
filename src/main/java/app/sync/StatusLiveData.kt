package app.sync

import androidx.lifecycle.LiveData
import app.di.CallbackDispatcher
import mc.a_2

internal class StatusLiveData(
    private val manager: FileTransferManager,
    internal val requestId: Int,
) : LiveData<a_2>() {

    companion object {
        internal const val NONE = 0x0
    }

    /**
     * Asks fetch.o for this requestId, with a CallbackDispatcher wrapping this LiveData as
     * receiver.
     */
    public override fun h() {
        manager.fetch.o(requestId, CallbackDispatcher(this))
    }
}
