package app.sync

import app.model.SyncPosition
import tk.a_2

class FirstPageSyncCoroutine(private val owner: ModelSyncer, private val pageId: String) {
    suspend operator fun invoke() {
        val syncPosition = owner.messageDaoWrapper.getSyncPosition(pageId)

        // Only a page still at its initial sync position gets its first page synced.
        if (syncPosition == SyncPosition.initial()) {
            a_2.a("Syncing first page of $pageId")
            owner.startMessageSync(pageId)
        }
    }
}
