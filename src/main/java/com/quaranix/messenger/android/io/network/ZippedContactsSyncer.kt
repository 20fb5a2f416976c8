package com.quaranix.messenger.android.io.network

import app.analytics.FeatureManager
import app.data.AppPreferences
import app.sync.ZipSyncStartCoroutine
import app.sync2.ContactRepository
import app.sync2.MessageRecord
import app.sync2.toContact
import app.syncmarker.ChannelSyncStateStore
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.File
import java.util.function.Supplier
import java.util.zip.ZipInputStream
import kotlin.coroutines.CoroutineContext

/**
 * The zipped contact sync: downloads `https://<domain>/users` (a zip holding users.json) with a JWT, stores the
 * users as contacts and closes the progress channel; when that is not possible the channel is closed with
 * [ZippedContactSyncNotAvailableException], and the caller falls back to the REST sync.
 */
class ZippedContactsSyncer(
    cacheDirectory: String,
    private val syncerDispatcher: CoroutineContext,
    tokenHttpClient: OkHttpClient,
    private val moshi: Moshi,
    private val contactRepository: ContactRepository,
    appPreferences: AppPreferences,
    private val contactSyncStore: ChannelSyncStateStore,
    private val tokenRefresher: TokenRefresher,
    val featureManager: FeatureManager,
    val api: CoyoApiInterface
) : CoroutineScope {

    /** Set by the model syncer, so a reset cancels this sync too. */
    var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = syncerDispatcher + job

    val sharedPrefsStorage: AppPreferences = appPreferences
    val apiInterface: CoyoApiInterface get() = api
    val httpClient: OkHttpClient = tokenHttpClient
    val directory: File = File(cacheDirectory, "contacts")
    val path: String = "users.zip"
    val fileName: String get() = File(directory, path).absolutePath
    val fileStorage = ContactFileStorage()

    /** Network id -> host of the zipped contacts; the stored domain serves its own network. */
    val domainMap: Map<String, String> get() = mapOf(sharedPrefsStorage.getDomain() to sharedPrefsStorage.getDomain())

    /** Whether channels were syncing when the zip was stored (read back before parsing a stored zip). */
    val channelStateProvider: Supplier<() -> ZipSyncState?> = Supplier {
        { if (sharedPrefsStorage.sharedPreferences.contains(KEY_SYNCING_CHANNELS)) ZipSyncState(sharedPrefsStorage.sharedPreferences.getBoolean(KEY_SYNCING_CHANNELS, false)) else null }
    }

    var isSyncingChannels: Boolean = false

    suspend fun startProcessing(channel: Channel<MessageRecord>) = ZipSyncStartCoroutine(this, channel).invoke()

    fun buildRequest(url: String, auth: String, zipped: Boolean): Request = Request.Builder().url(url)
        .header("Authorization", "Bearer $auth")
        .apply { if (zipped) header("Accept", "application/zip") }
        .build()

    /** Downloads the zip with a fresh JWT and stores its contacts; any failure closes [channel] with "not available". */
    suspend fun startRegularZipFileSync(channel: Channel<MessageRecord>?, startTime: Long) {
        try {
            val token = api.getJWTToken().body()?.token.orEmpty()
            val domain = sharedPrefsStorage.getDomain()
            if (token.isEmpty() || domain.isEmpty()) throw ZippedContactSyncNotAvailableException("no token or domain")
            val response = httpClient.newCall(buildRequest("https://$domain/users", token, true)).execute()
            if (!response.isSuccessful) {
                response.close()
                throw ZippedContactSyncNotAvailableException("zip download: HTTP ${response.code}")
            }
            fileStorage.save(directory, path, response.body)
            parseAndSaveContacts(fileName, channel)
        } catch (e: ZippedContactSyncNotAvailableException) {
            channel?.close(e)
        } catch (e: Exception) {
            channel?.close(ZippedContactSyncNotAvailableException("zip sync failed after ${System.currentTimeMillis() - startTime} ms", e))
        }
    }

    /** Reads users.json from the zip [file], stores the contacts, deletes the file and closes [channel]. */
    fun parseAndSaveContacts(file: String, channel: Channel<MessageRecord>?) {
        val adapter = moshi.adapter<List<ContactResponse>>(Types.newParameterizedType(List::class.java, ContactResponse::class.java))
        val users = try {
            ZipInputStream(File(file).inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null && !entry.name.endsWith(".json")) entry = zip.nextEntry
                if (entry == null) throw ZippedContactSyncFailedException("no json in the zip")
                adapter.fromJson(zip.readBytes().toString(Charsets.UTF_8)).orEmpty()
            }
        } catch (e: ZippedContactSyncFailedException) {
            throw e
        } catch (e: Exception) {
            throw ZippedContactSyncFailedException("unreadable contacts zip", e)
        }
        contactRepository.contactDao.upsertAll(users.map { it.toContact() })
        sharedPrefsStorage.sharedPreferences.edit().putBoolean("key_contact_sync_by_zip_done", true).apply()
        File(file).delete()
        channel?.close()
    }

    /** The zip file on disk. */
    class ContactFileStorage {
        fun exists(name: String): Boolean = File(name).exists()

        fun save(directory: File, path: String, body: ResponseBody?) {
            directory.mkdirs()
            File(directory, path).outputStream().use { out -> body?.byteStream()?.use { it.copyTo(out) } }
        }
    }

    class ZipSyncState(val isSyncingChannels: Boolean)

    companion object {
        const val KEY_SYNCING_CHANNELS = "zip_sync_channels"
    }
}
