package app.sync

import kotlinx.coroutines.delay

class MessagesSyncCoroutine(private val ids: List<String>, private val syncer: ModelSyncer) {
    suspend operator fun invoke() {
        // Announce every sync before running them one by one
        ids.forEach {
            syncer.messageEvents.trySend(ModelSyncer.SyncEvent.Started(it))
        }
        // Syncs run one at a time, with a one-second pause after each one, including the last.
        ids.forEach { id ->
            syncer.startMessageSync(id)
            delay(1_000)
        }
    }
}
