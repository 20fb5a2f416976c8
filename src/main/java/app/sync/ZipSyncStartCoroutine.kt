/*
 * Starts a contacts ZIP sync that fills the channel through parseAndSaveContacts, taking its data
 * from one of three sources. A file already on disk is parsed directly. On networks that match a
 * FeatureManager pattern, the users list is downloaded and saved first. Otherwise, or when that
 * download is refused or its save or parse fails, the code falls back to startRegularZipFileSync
 * with the original start time.
 */
package app.sync

import app.analytics.FeatureManager
import app.sync2.MessageRecord
import com.quaranix.messenger.android.io.network.ZippedContactSyncFailedException
import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import kotlinx.coroutines.channels.Channel
import timber.log.Timber
import java.io.File

class ZipSyncStartCoroutine(
    private val syncer: ZippedContactsSyncer,
    private val channel: Channel<MessageRecord>
) {
    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend operator fun invoke() {
        val startTime = System.currentTimeMillis()
        if (syncer.fileStorage.exists(syncer.fileName)) {
            Timber.d("File exists, directly parsing and saving to database")
            // Copies the channel-syncing flag from the provider before parsing; a null state
            // leaves the syncer's current flag as it was.
            val channelSyncState = syncer.channelStateProvider.get().invoke()
            if (channelSyncState != null) {
                syncer.isSyncingChannels = channelSyncState.isSyncingChannels
            }
            try {
                syncer.parseAndSaveContacts(syncer.fileName, channel)
                return
            } catch (e: ZippedContactSyncFailedException) {
                Timber.e("Something went wrong with the contacts sync, but I'll try again")
                channel.close(e)
                File(syncer.fileName).delete()
            }
        } else if (FeatureManager.networkPatterns.any { it.matches(syncer.featureManager.sharedPrefsStorage.currentNetworkId()) }) {

            // Uses the stored token if there is one, and otherwise asks the API for a JWT; a
            // missing body or token gives an empty string.
            val auth = when {
                syncer.sharedPrefsStorage.hasToken() -> syncer.sharedPrefsStorage.token
                else -> syncer.apiInterface.getJWTToken().body()?.token.orEmpty()
            }

            val url = "https://" + syncer.domainMap[syncer.sharedPrefsStorage.currentNetworkId()].toString() + "/users"
            val request = syncer.buildRequest(url, auth, true)
            // execute blocks the calling thread until the response arrives.
            val response = syncer.httpClient.newCall(request).execute()

            if (response.isSuccessful) {
                try {
                    syncer.fileStorage.save(syncer.directory, syncer.path, response.body)
                    syncer.parseAndSaveContacts(syncer.fileName, channel)
                    return
                } catch (e: Exception) {
                    Timber.e("Something went wrong with the alternative DB contacts sync, but I'll try the regular way.")
                    syncer.startRegularZipFileSync(channel, startTime)
                }
            } else {
                // The unused response is closed before falling back.
                response.close()
                syncer.startRegularZipFileSync(channel, startTime)
            }
        } else {
            syncer.startRegularZipFileSync(channel, startTime)
        }
    }
}
