// Stands in for the value types of the Fetch2 download library (com.tonyodev.fetch2, not served on Maven Central).
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.DownloadBlock
import java.io.Serializable

enum class NetworkType(val value: Int) { GLOBAL_OFF(-1), ALL(0), WIFI_ONLY(1), UNMETERED(2) }

enum class PrioritySort { ASC, DESC }

enum class Priority(val value: Int) { LOW(-1), NORMAL(0), HIGH(1) }

enum class Status(val value: Int) {
    NONE(0), QUEUED(1), DOWNLOADING(2), PAUSED(3), COMPLETED(4), CANCELLED(5), FAILED(6), REMOVED(7), DELETED(8), ADDED(9)
}

enum class Error(val value: Int) {
    UNKNOWN(-1), NONE(0), FILE_NOT_CREATED(1), CONNECTION_TIMED_OUT(2), UNKNOWN_HOST(3), HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5), NO_STORAGE_SPACE(6), NO_NETWORK_CONNECTION(7), EMPTY_RESPONSE_FROM_SERVER(8),
    REQUEST_NOT_SUCCESSFUL(9), UNKNOWN_IO_ERROR(10)
}

/** A download to enqueue: the URL and the file it is written to. The id is made from both. */
open class Request(val url: String, val file: String) : Serializable {
    val id: Int = (url.hashCode() * 31) + file.hashCode()
    var priority: Priority = Priority.NORMAL
    var networkType: NetworkType = NetworkType.ALL
    val headers: MutableMap<String, String> = mutableMapOf()

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }
}

/** State of one download, as listeners and callbacks see it. */
interface Download : Serializable {
    val id: Int
    val namespace: String
    val url: String
    val file: String
    val priority: Priority
    val networkType: NetworkType
    val downloaded: Long
    val total: Long
    val status: Status
    val error: Error
    /** Percent done, or -1 while the size is unknown. */
    val progress: Int
    val created: Long
    val request: Request
}

interface FetchListener {
    fun onAdded(download: Download)
    fun onQueued(download: Download, waitingOnNetwork: Boolean)
    fun onWaitingNetwork(download: Download)
    fun onCompleted(download: Download)
    fun onError(download: Download, error: Error, throwable: Throwable?)
    fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int)
    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)
    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)
    fun onPaused(download: Download)
    fun onResumed(download: Download)
    fun onCancelled(download: Download)
    fun onRemoved(download: Download)
    fun onDeleted(download: Download)
}
