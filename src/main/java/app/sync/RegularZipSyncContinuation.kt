/*
 * Runs the regular ZIP contact sync with no channel and a zero start time.
 */
package app.sync

import com.quaranix.messenger.android.io.network.ZippedContactsSyncer

class RegularZipSyncContinuation(private val syncer: ZippedContactsSyncer) {
    suspend fun invokeSuspend() = syncer.startRegularZipFileSync(null, 0)
}
