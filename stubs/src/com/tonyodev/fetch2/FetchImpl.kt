// Part of the Fetch2 replacement (com.tonyodev.fetch2, not served on Maven Central): the downloads themselves, with
// OkHttp, on a pool of configuration.concurrentLimit threads; listeners and callbacks run on the main thread.
package com.tonyodev.fetch2

import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal class FetchImpl(private val configuration: FetchConfiguration) : Fetch {

    private class DownloadInfo(
        override val request: Request,
        override val namespace: String,
        override val created: Long = System.currentTimeMillis()
    ) : Download {
        override val id get() = request.id
        override val url get() = request.url
        override val file get() = request.file
        override val priority get() = request.priority
        override val networkType get() = request.networkType
        @Volatile override var downloaded = 0L
        @Volatile override var total = -1L
        @Volatile override var status = Status.NONE
        @Volatile override var error = Error.NONE
        override val progress: Int
            get() = when {
                status == Status.COMPLETED -> 100
                total > 0 -> ((downloaded * 100) / total).toInt()
                else -> -1
            }

        fun snapshot(): Download = DownloadInfo(request, namespace, created).also {
            it.downloaded = downloaded; it.total = total; it.status = status; it.error = error
        }

        override fun toString() = "Download(id=$id, url=$url, file=$file, status=$status, downloaded=$downloaded, total=$total)"
    }

    private class Block(download: Download) : DownloadBlock {
        override val downloadId = download.id
        override val blockPosition = 0
        override val startByte = 0L
        override val endByte = download.total
        override val downloadedBytes = download.downloaded
    }

    override val namespace: String = configuration.namespace
    @Volatile
    override var isClosed = false
        private set

    private val main = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    /**
     * Downloads are kept only in this map and are lost with the instance, while Fetch2 stores them
     * in a database and lists them again in a new instance.
     */
    private val downloads = ConcurrentHashMap<Int, DownloadInfo>()
    private val running = ConcurrentHashMap<Int, Future<*>>()
    private val executor: ExecutorService = Executors.newFixedThreadPool(maxOf(1, configuration.concurrentLimit))
    private val client = (configuration.httpDownloader as? OkHttpDownloader)?.client ?: OkHttpDownloader().client

    private fun notify(block: (FetchListener) -> Unit) {
        main.post { listeners.forEach(block) }
    }

    private fun checkOpen() {
        check(!isClosed) { "Fetch instance $namespace was closed" }
    }

    override fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch {
        checkOpen()
        val existing = downloads[request.id]
        if (existing != null && (existing.status in ACTIVE ||
                    (existing.status == Status.COMPLETED && File(existing.file).exists()))
        ) {
            func?.let { main.post { it.call(request) } }
            if (existing.status == Status.COMPLETED) {
                val copy = existing.snapshot()
                notify { it.onCompleted(copy) }
            }
            return this
        }
        val info = DownloadInfo(request, namespace)
        if (configuration.createFileOnEnqueue && !configuration.storageResolver.createFile(request.file)) {
            info.status = Status.FAILED
            info.error = Error.FILE_NOT_CREATED
            func2?.let { main.post { it.call(Error.FILE_NOT_CREATED) } }
            return this
        }
        downloads[request.id] = info
        info.status = Status.ADDED
        val added = info.snapshot()
        notify { it.onAdded(added) }
        info.status = Status.QUEUED
        val queued = info.snapshot()
        notify { it.onQueued(queued, false) }
        func?.let { main.post { it.call(request) } }
        running[request.id] = executor.submit { run(info) }
        return this
    }

    private fun run(info: DownloadInfo) {
        if (info.status != Status.QUEUED) return
        info.status = Status.DOWNLOADING
        val started = info.snapshot()
        notify { it.onStarted(started, listOf(Block(started)), 1) }
        val target = File(info.file)
        try {
            val builder = okhttp3.Request.Builder().url(info.url)
            info.request.headers.forEach { (key, value) -> builder.addHeader(key, value) }
            client.newCall(builder.build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    fail(info, if (response.code == 404) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL, null)
                    return
                }
                info.total = body.contentLength()
                target.parentFile?.mkdirs()
                val startTime = System.currentTimeMillis()
                var lastReport = 0L
                // Each run writes the file again from its first byte and sends no Range header,
                // while Fetch2 resumes a partly downloaded file where the server allows it.
                body.byteStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            if (info.status != Status.DOWNLOADING) return
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            info.downloaded += read
                            val now = System.currentTimeMillis()
                            if (now - lastReport >= configuration.progressReportingIntervalMillis) {
                                lastReport = now
                                val elapsed = maxOf(1L, now - startTime)
                                val bytesPerSecond = info.downloaded * 1000 / elapsed
                                val eta = if (info.total > 0 && bytesPerSecond > 0) (info.total - info.downloaded) * 1000 / bytesPerSecond else -1L
                                val progress = info.snapshot()
                                notify { it.onProgress(progress, eta, bytesPerSecond) }
                            }
                        }
                    }
                }
                if (info.total < 0) info.total = info.downloaded
                info.status = Status.COMPLETED
                val completed = info.snapshot()
                configuration.logger.d("Download completed: $completed")
                notify { it.onCompleted(completed) }
            }
        } catch (e: Exception) {
            if (info.status == Status.DOWNLOADING) {
                val error = when (e) {
                    is SocketTimeoutException -> Error.CONNECTION_TIMED_OUT
                    is UnknownHostException -> Error.UNKNOWN_HOST
                    is IOException -> Error.UNKNOWN_IO_ERROR
                    else -> Error.UNKNOWN
                }
                fail(info, error, e)
            }
        } finally {
            running.remove(info.id)
        }
    }

    private fun fail(info: DownloadInfo, error: Error, throwable: Throwable?) {
        info.status = Status.FAILED
        info.error = error
        configuration.logger.e("Download failed: $info ($error)", throwable)
        val failed = info.snapshot()
        notify { it.onError(failed, error, throwable) }
    }

    override fun addListener(listener: FetchListener): Fetch {
        checkOpen()
        listeners.add(listener)
        return this
    }

    override fun removeListener(listener: FetchListener): Fetch {
        listeners.remove(listener)
        return this
    }

    override fun cancel(id: Int): Fetch {
        checkOpen()
        val info = downloads[id] ?: return this
        if (info.status in ACTIVE || info.status == Status.PAUSED) {
            info.status = Status.CANCELLED
            running.remove(id)?.cancel(false)
            val cancelled = info.snapshot()
            notify { it.onCancelled(cancelled) }
        }
        return this
    }

    override fun cancelAll(): Fetch {
        checkOpen()
        for (id in downloads.keys.toList()) cancel(id)
        return this
    }

    override fun getDownload(id: Int, func2: Func2<Download>): Fetch {
        checkOpen()
        val copy = downloads[id]?.snapshot()
        main.post { func2.call(copy) }
        return this
    }

    override fun getDownloads(func: Func<List<Download>>): Fetch {
        checkOpen()
        val copies = downloads.values.sortedBy { it.created }.map { it.snapshot() }
        main.post { func.call(copies) }
        return this
    }

    override fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<Boolean>): Fetch {
        checkOpen()
        val active = downloads.values.any { it.status in ACTIVE && (includeAddedDownloads || it.status != Status.ADDED) }
        main.post { func.call(active) }
        return this
    }

    override fun deleteAll(): Fetch {
        checkOpen()
        for (info in downloads.values.toList()) {
            info.status = Status.DELETED
            running.remove(info.id)?.cancel(false)
            configuration.storageResolver.deleteFile(info.file)
            downloads.remove(info.id)
            val deleted = info.snapshot()
            notify { it.onDeleted(deleted) }
        }
        return this
    }

    override fun close() {
        if (isClosed) return
        isClosed = true
        listeners.clear()
        executor.shutdownNow()
    }

    private companion object {
        val ACTIVE = setOf(Status.ADDED, Status.QUEUED, Status.DOWNLOADING)
    }
}
