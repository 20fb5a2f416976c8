/*
 * Starts a message sync for a page only while its stored sync position still equals the initial
 * one, and otherwise does nothing.
 */
package app.sync

import app.sync.model.SyncPosition
import timber.log.Timber

class FirstPageSyncCoroutine(private val owner: ModelSyncer, private val pageId: String) {
    suspend operator fun invoke() {
        val syncPosition = owner.messageDaoWrapper.getSyncPosition(pageId)

        if (syncPosition == SyncPosition.initial()) {
            Timber.d("Syncing first page of $pageId")
            owner.startMessageSync(pageId)
        }
    }
}
