package app.sync

import android.content.Context
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.service.ServiceStarter
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.network.WebSocketService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PreviewManager(
    private val context: Context,
    private val coyoApiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: AppPreferences,
    private val dispatcher: CoroutineContext,
    private val errorHandler: ErrorStateHandler,
    private val webSocketServiceStarter: ServiceStarter
) : CoroutineScope {
    // A fresh Job is attached on every access
    override val coroutineContext: CoroutineContext
        get() = dispatcher + Job()
    lateinit var job: Job
    private val loading = AtomicBoolean(false)
    /**
     * Starts from the disk cache; empty if the file is missing or unreadable.
     */
    private var capabilities = loadCapabilities()

    fun getCapabilities(): Map<String, List<String>> {
        // getAndSet lets one caller start the fetch. The flag is cleared on any failure, so
        // after a success no later fetch happens.
        if (!loading.getAndSet(true)) {
            // Each launch gets its own fresh Job, so job is the only handle for cancelling this
            // fetch.
            job = launch {
                try {
                    val response = retry(3) {
                        val response = coyoApiInterface.capabilities()
                        if (!response.isSuccessful) {
                            // A non-success response becomes this exception, which the catch below
                            // turns into a later retry.
                            throw UnsuccessfulRequestException
                        }
                        response
                    }
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            capabilities = body.toPreviewCapabilityMap()
                            // An empty server map never replaces the cached one.
                            saveCapabilities(if (capabilities.isNotEmpty()) capabilities else loadCapabilities())
                        }
                    }
                } catch (e: UnsuccessfulRequestException) {
                    // Clearing the flag lets a later call try the fetch again.
                    loading.set(false)
                } catch (e: CancellationException) {
                    // Rethrown so cancellation is not reported to errorHandler.
                    throw e
                } catch (e: Throwable) {
                    loading.set(false)
                    errorHandler.handle(e)
                }
            }
        }
        // Does not wait for the launched fetch, so the first call usually gets the cached map.
        return if (capabilities.isNotEmpty()) capabilities else loadCapabilities()
    }

    fun getAttachmentPreviewStatus(channelId: String, attachmentId: String?): PreviewStatus {
        if (attachmentId == null) {
            // With no attachment id there is nothing to ask the server about.
            return PreviewStatus.PROCESSING
        }
        return coyoApiInterface.getAttachmentPreviewStatus(channelId, attachmentId)
            .map { it.body()?.status ?: PreviewStatus.PROCESSING }
            .doOnError { errorHandler.handle(it) }
            .blockingGet()
    }

    /** The preview status of an attachment, as the preview listener asks for it. */
    fun api(channelId: String, attachmentId: String?): PreviewStatus = getAttachmentPreviewStatus(channelId, attachmentId)

    /** The live-update service, as far as it is bound now (through its [ServiceStarter]). */
    val webSocketProvider = WebSocketProvider()

    inner class WebSocketProvider {
        /** The bound [WebSocketService], null while it is not bound. */
        val webSocketService: WebSocketService?
            get() = webSocketServiceStarter.service as? WebSocketService
    }

    /** A preview status stream that failed outside its own topic: reported, the row keeps its last status. */
    fun onPreviewStatusError(error: Throwable) {
        errorHandler.handle(error)
    }

    fun getTypesFor(contentType: String) = getCapabilities()[contentType] ?: listOf()

    private fun getCapabilitiesFile() = "${context.cacheDir.path}${File.separator}capabilities.data"

    private fun loadCapabilities(): Map<String, List<String>> {
        return try {
            ObjectInputStream(FileInputStream(getCapabilitiesFile())).use { input ->
                input.readObject() as Map<String, List<String>>
            }
        } catch (e: Exception) {
            // A missing or corrupt file yields an empty map. The cast is unchecked, so wrong
            // element types are not caught here.
            mapOf()
        }
    }

    private fun saveCapabilities(capabilities: Map<String, List<String>>) {
        if (capabilities.isNotEmpty()) {
            try {
                ObjectOutputStream(FileOutputStream(getCapabilitiesFile())).use { it.writeObject(capabilities) }
            } catch (e: Exception) {
                // Only logged; the in-memory map is still used.
                timber.log.Timber.d("Could not save capabilities to internal storage.")
            }
        }
    }
}
