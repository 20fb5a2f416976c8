/*
 * Syncs channels, then syncs messages only for senders that already have a stored sync position,
 * and sets isSyncing for the duration.
 */
package app.sync

import app.sync.model.SyncPosition
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async

internal suspend fun ModelSyncer.syncChannelsAndMessages() {
    //only sync if the user has messaging access
    if (!sharedPrefsStorage.hasMessagingAccess) {
        return
    }
    try {
        isSyncing.value = true
        val newMessageSender = channelSyncer.sync(syncJob)
        // The LinkedHashSet drops sender ids repeated across pages and keeps them in first-seen
        // order.
        val senderIds = LinkedHashSet<String>()
        for (page in newMessageSender) {
            senderIds.addAll(page.map { it.id })
        }
        val senders = senderIds
            .filterTo(ArrayList()) { messageDaoWrapper.getSyncPosition(it) != SyncPosition.initial() }
        async {
            syncMessages(senders)
        }.await()
    } catch (e: CancellationException) {
        // cancellation is passed on to the caller
        throw e
    } catch (t: Throwable) {
        errorHandler.handle(t)
    } finally {
        // isSyncing is reset on success, failure and cancellation alike.
        isSyncing.value = false
    }
}
