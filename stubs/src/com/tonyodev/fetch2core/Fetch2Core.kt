// Stands in for the fetch2core module of the Fetch2 download library (not served on Maven Central): the callback,
// logger, storage and downloader types that the app names.
@file:JvmName("FetchCoreUtils")
package com.tonyodev.fetch2core

import android.content.Context
import android.util.Log
import java.io.File

/** Callback with a result. */
fun interface Func<R> {
    fun call(result: R)
}

/** Callback with a result that may be null. */
fun interface Func2<R> {
    fun call(result: R?)
}

/** One block of a download split in parts; this replacement downloads in one block. */
interface DownloadBlock {
    val downloadId: Int
    val blockPosition: Int
    val startByte: Long
    val endByte: Long
    val downloadedBytes: Long
}

interface Logger {
    var enabled: Boolean
    fun d(message: String)
    fun e(message: String, throwable: Throwable? = null)
}

open class FetchLogger(loggingEnabled: Boolean = false, loggingTag: String = "fetch2") : Logger {
    override var enabled: Boolean = loggingEnabled
    var tag: String = loggingTag

    override fun d(message: String) {
        if (enabled) Log.d(tag, message)
    }

    override fun e(message: String, throwable: Throwable?) {
        if (enabled) Log.e(tag, message, throwable)
    }
}

/** Makes and deletes the files downloads are written to. */
interface StorageResolver {
    fun createFile(file: String): Boolean
    fun deleteFile(file: String): Boolean
}

open class DefaultStorageResolver(protected val context: Context, protected val defaultTempDir: String) : StorageResolver {
    override fun createFile(file: String): Boolean {
        val target = File(file)
        target.parentFile?.mkdirs()
        return target.exists() || target.createNewFile()
    }

    override fun deleteFile(file: String): Boolean = File(file).delete()
}

/** How a download is fetched; the HTTP one carries the OkHttp client. */
interface Downloader<T, R>

/** Downloader for Fetch file servers (fetch:// URLs); this replacement has none of those. */
interface FileServerDownloader : Downloader<Any?, Any?>

fun getFileTempDir(context: Context): String = "${context.filesDir.absoluteFile}/_fetchData/temp"
