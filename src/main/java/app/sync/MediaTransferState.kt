/*
 * An OkHttp request body that streams a local file to the server and reports upload progress. The
 * file is read from a content or file uri through the ContentResolver, or else from a plain path,
 * in 16 KiB chunks. As each chunk is written, the percent sent goes through a serialized subject
 * into a LiveData that observers read. Setting cancelled stops the upload before the next chunk,
 * and started records that writing has begun.
 */
package app.sync

import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

open class MediaTransferState(
    private val mediaType: okhttp3.MediaType,
) : okhttp3.RequestBody() {

    internal val progress = androidx.lifecycle.MutableLiveData<Float>()

    internal val started: AtomicBoolean = AtomicBoolean()

    init {
        // Observers see 0 before any bytes are sent; postValue delivers it later on the main
        // thread.
        progress.postValue(0.0F)
        started.set(false)
    }

    override fun contentType(): okhttp3.MediaType {
        return mediaType
    }

    /** Set to stop the transfer at the next chunk. */
    internal val cancelled: AtomicBoolean = AtomicBoolean()

    /** Progress in percent as the body is written; each value is posted to [progressLiveData]. */
    internal val progressUpdates: io.reactivex.subjects.Subject<Float> =
        io.reactivex.subjects.PublishSubject.create<Float>().toSerialized().also { updates ->
            updates.subscribe { progress.postValue(it) }
        }

    val progressLiveData: androidx.lifecycle.LiveData<Float> get() = progress

    private var contentResolver: android.content.ContentResolver? = null
    private var localUri: String? = null

    /** The body of [upload]'s file, read from its local uri (a content uri or a file path). */
    constructor(contentResolver: android.content.ContentResolver, upload: app.model.UploadItem, mimeType: String) :
            this(mimeType.toMediaTypeOrNull() ?: "application/octet-stream".toMediaType()) {
        this.contentResolver = contentResolver
        this.localUri = upload.localUri
    }

    private fun openSource(): java.io.InputStream {
        val uri = localUri ?: throw java.io.FileNotFoundException("no file to upload")
        // Only strings with a content: or file: prefix go through the ContentResolver; anything
        // else is opened as a filesystem path.
        return if (uri.startsWith("content:") || uri.startsWith("file:")) {
            contentResolver?.openInputStream(android.net.Uri.parse(uri)) ?: throw java.io.FileNotFoundException(uri)
        } else {
            java.io.FileInputStream(uri)
        }
    }

    override fun contentLength(): Long {
        // -1 tells OkHttp that the length is unknown. That is the result with no uri, with no
        // resolver, or when the descriptor cannot be opened.
        val uri = localUri ?: return -1L
        return if (uri.startsWith("content:") || uri.startsWith("file:")) {
            contentResolver?.openAssetFileDescriptor(android.net.Uri.parse(uri), "r")?.use { it.length } ?: -1L
        } else {
            java.io.File(uri).length()
        }
    }

    override fun writeTo(sink: okio.BufferedSink) {
        started.set(true)
        val total = contentLength()
        openSource().use { input ->
            val buffer = ByteArray(16 * 1024)
            var written = 0L
            var read = input.read(buffer)
            while (read != -1) {
                // The flag is checked before each chunk is written, so a cancel drops the chunk
                // already read and aborts the request with an exception.
                if (cancelled.get()) throw com.quaranix.messenger.android.io.network.UploadCancelledException()
                sink.write(buffer, 0, read)
                written += read
                // The total > 0 check skips progress when the length is unknown. For a 40960-byte
                // file, chunks of 16384, 16384 and 8192 give 40, 80 and 100.
                if (total > 0) progressUpdates.onNext(written.toFloat() / total * 100f)
                read = input.read(buffer)
            }
        }
    }
}
