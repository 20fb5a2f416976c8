/*
 * Streams a file as an OkHttp request body in 16 KB chunks. Before each chunk it checks a shared
 * `cancelled` flag, and after each write it pushes the percentage sent to `progressUpdates`.
 */
package com.quaranix.messenger.android.io.network

import app.sync.MediaTransferState
import logging.Log2
import okhttp3.MediaType
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream

internal class FileRequestBody(mediaType: MediaType, val file: File) : MediaTransferState(mediaType) {

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        FileInputStream(file).use { input ->
            val buffer = ByteArray(16 * 1024)
            var uploaded: Long = 0
            var read: Int = input.read(buffer)
            while (read != -1) {
                // The flag is checked before every chunk, so a cancel stops the upload mid-stream
                // by throwing out of `writeTo`.
                if (cancelled.get()) {
                    throw UploadCancelledException()
                }
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                read = input.read(buffer)
                // Progress is measured against the length read at the start. For example, a 64 KB
                // file reports 25.0 after its first 16 KB chunk. An empty file never enters the
                // loop, so nothing is divided by zero.
                val progress = uploaded.toFloat() / fileLength * 100f
                Log2.log("Upload progress $progress")
                progressUpdates.onNext(progress)
            }
        }
    }
}
