/*
 * Suspends on owner.performZipFileContactSyncAsync and returns its result unchanged.
 */
package app.sync

class ZipContactSyncContinuation(
    val owner: ModelSyncer,
) {
    suspend fun run(): Any? {
        return owner.performZipFileContactSyncAsync()
    }
}
