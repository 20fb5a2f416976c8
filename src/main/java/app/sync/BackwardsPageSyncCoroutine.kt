/*
 * Announces a backwards sync of one page, then runs it with a syncer created for that page.
 */
package app.sync

class BackwardsPageSyncCoroutine(private val owner: ModelSyncer, private val pageId: String) {
    suspend operator fun invoke() {
        owner.messageEvents.trySend(ModelSyncer.SyncEvent.Started(pageId))
        val syncer = owner.messagesSyncerFactory.create(pageId)
        owner.syncBackwardsPage(pageId, syncer)
    }
}
