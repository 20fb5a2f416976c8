/*
 * Moves one pending upload through its states and starts the transfer. run wraps copyToLocal in
 * retry. copyToLocal marks a WAITING item QUEUED and, for WAITING or QUEUED items, has
 * copyToAppDir copy the source into cache/uploads. It then refreshes size, name and MIME type
 * before handing a MediaTransferState to the upload manager. Content URIs are read through the
 * content resolver with the calling identity cleared. In every outcome run removes the item from
 * the shared uploadJobs map and posts that map to its LiveData.
 */
package app.sync

import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.quaranix.messenger.android.io.model.UploadState
import app.model.UploadItem
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import chat.view.ViewUtils

/**
 * Copies an upload item into the app's uploads directory and uploads it, retrying on failure.
 */
internal class UploadDeferredCoroutine(
    private val fileUploader: UploadManager,
    private val uploadItem: UploadItem
) {

    /**
     * Yields the MediaTransferState on success, or the error handler's result on failure.
     */
    suspend fun run(): Any {
        return try {
            retry {
                copyToLocal()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            fileUploader.errorHandler.handle(t)
        } finally {
            // The finally block removes the entry on success, failure and cancellation alike.
            fileUploader.uploadJobs.remove(uploadItem.id)
            fileUploader.uploadJobsLiveData.postValue(fileUploader.uploadJobs)
        }
    }

    private suspend fun copyToLocal(): MediaTransferState {
        var item = uploadItem

        // The DAO wrapper returns the updated item, which replaces item so the next check sees
        // QUEUED.
        if (item.state == UploadState.WAITING) {
            item = fileUploader.attachmentDaoWrapper.updateUploadState(item, UploadState.QUEUED)
        }

        /* Was it copied in a previous attempt? */
        if (listOf(UploadState.WAITING, UploadState.QUEUED).contains(item.state)) {
            item = copyToAppDir(item)
        }

        // After copying, localUri must be a plain file path; a content URI left here fails the
        // attempt with an exception.
        if (ViewUtils.isContentUri(item.localUri)) throw IllegalArgumentException("Copying file to local app dir failed")

        // Size is re-read from the copied file; File.length gives 0 for a missing file.
        val size = File(item.localUri).length()
        val fileName = item.fileName ?: ""
        val previousMimeType = item.mimeType
        val mimeType = fileUploader.resolveMimeType(item)

        // Metadata is saved only when something differs: for example, a null fileName becomes ""
        // here, which differs from null and triggers the update.
        if (item.size != size || fileName != item.fileName || mimeType != previousMimeType) {
            item = fileUploader.uploadsInteractor.setFileName(item, size, fileName, mimeType)
        }

        // A transfer with no MIME type falls back to application/octet-stream.
        val transfer = MediaTransferState(fileUploader.context.contentResolver, item, item.mimeType ?: "application/octet-stream")

        // Attaches the transfer to this item's job entry so that progress can be followed; the
        // safe call skips this when there is no entry.
        fileUploader.uploadJobs[uploadItem.id]?.progress = transfer

        /* Upload the file and return the progress receiver */
        fileUploader.performUpload(transfer, item.fileName ?: "Unknown", item)

        return transfer
    }

    /* This method ensures that content uris are resolved */
    private fun copyToAppDir(item: UploadItem): UploadItem {
        // In both branches localUri ends as the absolute path of the file in the uploads
        // directory.
        var localUri = item.localUri
        var updatedItem = item

        if (ViewUtils.isContentUri(localUri)) {

            val uri = Uri.parse(localUri)

            val fileMetaData = with(fileUploader.storageHandler) {
                // Resolver access runs under this process's identity rather than a binder
                // caller's; the finally block restores the identity even if the query throws.
                val identity = Binder.clearCallingIdentity()
                try {
                    contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // The storage handler is passed in for MIME guessing and unique name
                            // generation.
                            cursor.readFileMetaData(this)
                        } else {
                            FileMetaData.UNKNOWN
                        }
                    } ?: FileMetaData.UNKNOWN
                } finally {
                    Binder.restoreCallingIdentity(identity)
                }
            }

            var metaData = fileMetaData

            // When no metadata row exists, the name becomes "file-" followed by the current time
            // in milliseconds.
            if (fileMetaData == FileMetaData.UNKNOWN) {
                metaData = FileMetaData.from(
                        metaData,
                        fileName = "file-${System.currentTimeMillis()}"
                )
            } else if (fileMetaData.mimeType == "application/octet-stream") {
                metaData = FileMetaData.from(
                        metaData,
                        mimeType = fileUploader.mimeTypeGuesser.guessMimeType(metaData.fileName)
                )
            }

            // The resolved name, size and type are saved before the content is copied.
            updatedItem = fileUploader.uploadsInteractor.setFileName(item, metaData.size, metaData.fileName, metaData.mimeType)

            with(fileUploader.storageHandler) {
                createUploadsDir()

                val identity = Binder.clearCallingIdentity()
                try {
                    contentResolver.openInputStream(
                        Uri.parse(localUri)
                    ).use { inputStream ->

                        /* Write input stream to new file */
                        with(
                            uploadsFile(application.cacheDir, metaData.fileName)
                        ) {
                            // An existing file of the same name is overwritten with the new
                            // content, and localUri points to it.
                            if (createNewFile() || isFile) {
                                // Copies in chunks of 1024 bytes until read returns -1 at end of
                                // stream, writing only the bytes actually read.
                                FileOutputStream(this).use { outputStream ->
                                    val buffer = ByteArray(1024)
                                    while (true) {
                                        val read = inputStream!!.read(buffer, 0, 1024)
                                        if (read == -1) break
                                        outputStream.write(buffer, 0, read)
                                    }
                                }
                            }

                            localUri = absolutePath
                        }
                    }
                } finally {
                    Binder.restoreCallingIdentity(identity)
                }
            }

        } else {
            // Without a stored name, the last path segment is used; for example, /a/b/photo.jpg
            // gives photo.jpg.
            val fileName = item.fileName ?: localUri.substringAfterLast(File.separatorChar)
            with(fileUploader.storageHandler) {
                createUploadsDir()
                val newFile = uploadsFile(application.cacheDir, fileName)
                val oldFile = File(localUri)
                // Comparing canonical paths avoids copying a file onto itself; otherwise an
                // existing target is overwritten.
                if (oldFile.canonicalPath != newFile.canonicalPath) oldFile.copyTo(newFile, overwrite = true)
                localUri = newFile.absolutePath
            }
        }



        // Marking the item COPIED lets a later pass skip copying; contentType comes from the
        // original item's mimeType.
        val mediatedItem = (
                updatedItem.copy(
                        localUri = localUri,
                        state = UploadState.COPIED,
                        contentType = item.mimeType
                )
        )

        return fileUploader.uploadsInteractor.setLocalUri(mediatedItem, mediatedItem.localUri)
    }

    /**
     * Rejects names that resolve outside cache/uploads; for example, "../x" fails the prefix check
     * and throws. A null name becomes the text "null" through toString.
     */
    private fun uploadsFile(cacheDir: File, fileName: String?): File {
        val uploadsDir = File(cacheDir, "uploads")
        val file = File(uploadsDir, fileName.toString())
        if (!file.canonicalPath.startsWith(uploadsDir.canonicalPath + File.separator)) {
            throw IllegalArgumentException("Invalid upload file name")
        }
        return file
    }

    /**
     * Reads the current cursor row; any missing column falls back to a default.
     */
    private fun Cursor.readFileMetaData(manager: UploadStorage): FileMetaData {
        val mimeTypeIndex = getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
        val mimeType = if (mimeTypeIndex != -1 && !isNull(mimeTypeIndex)) {
            getString(mimeTypeIndex)
        } else {
            "application/octet-stream"
        }

        val nameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
        var fileName = if (nameIndex != -1) getString(nameIndex) else null
        // Without a display name, a unique value plus a guessed extension is used; a null or blank
        // guess gives a name ending in ".bin".
        if (fileName == null) {
            val extension = with(manager) { mimeTypeGuesser.guess(mimeType) }

            fileName = with(manager) { uniqueable.getValue() } + '.' + if (extension == null || extension.isBlank()) {
                "bin"
            } else {
                extension
            }
        }


        val sizeIndex = getColumnIndex(OpenableColumns.SIZE)
        // The size is read as text; "Unknown", like any non-numeric value, makes toLongOrNull give
        // a null size.
        val rawSize = if (sizeIndex != -1 && !isNull(sizeIndex)) {
            getString(sizeIndex)
        } else {
            "Unknown"
        }

        return FileMetaData(
                fileName,
                mimeType,
                rawSize.toLongOrNull()
        )
    }
}
