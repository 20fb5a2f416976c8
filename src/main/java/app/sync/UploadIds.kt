package app.sync

import app.model.UploadItem

/**
 * The id under which [FileTransferManager.upload] and UploadManager's progress know a transfer:
 * the upload's own id (uploads are not fetch downloads).
 */
fun getUploadOrDownloadId(upload: UploadItem): String = upload.id
