/*
 * Each message on the actor's channel triggers one round that syncs channels, messages and
 * contacts concurrently.
 */
package app.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ActorScope

internal suspend fun ModelSyncer.startSyncLoop(actorScope: ActorScope<*>) {
    try {
        for (msg in actorScope.channel) {
            run {
                // awaitAll waits for both syncs, so rounds never overlap.
                listOf(
                    async {
                        syncChannelsAndMessages()
                    }, async {
                        syncContacts()
                    }
                ).awaitAll()
            }
        }
    } catch (e: CancellationException) {
        // cancellation is passed on to the caller
        throw e
    } catch (t: Throwable) {
        // Any other failure ends the loop, and syncChannel is then cleared in finally.
        errorHandler.handle(t)
    } finally {
        syncChannel = null
    }
}
