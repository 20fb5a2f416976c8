package app.sync

import kotlinx.coroutines.Job

/** The job the running sync round belongs to. */
internal val ModelSyncer.syncJob: Job get() = job

/** Syncs the messages of one channel with the syncer of the current mode. */
internal suspend fun ModelSyncer.startMessageSync(channelId: String) = syncMessages(channelId)

/** Syncs the messages of each channel in turn. */
internal suspend fun ModelSyncer.syncMessages(channelIds: List<String>) {
    for (id in channelIds) {
        messageEvents.trySend(ModelSyncer.SyncEvent.Started(id))
        syncMessages(id)
    }
}

/** Syncs the older messages of one channel with [syncer]. */
internal suspend fun ModelSyncer.syncBackwardsPage(channelId: String, syncer: MessagesSyncer) = syncMessages(channelId, syncer)

/** The contact sync: zipped, with the REST fallback. */
internal suspend fun ModelSyncer.syncContacts() = startContactsSync()

internal suspend fun ModelSyncer.syncContactsViaRest() = performRestContactSyncAsync()

internal suspend fun ModelSyncer.performZipFileContactSyncAsync() = startContactsSync()
