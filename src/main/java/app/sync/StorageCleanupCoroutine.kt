/*
 * Suspending wrapper whose run calls the syncer's storageCleanup.clean once.
 */
package app.sync

class StorageCleanupCoroutine(
    val syncer: ModelSyncer,
) {
    suspend fun run() {
        syncer.storageCleanup.clean()
    }
}
