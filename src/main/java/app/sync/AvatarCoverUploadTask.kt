/*
 * Uploads one local file as a contact's avatar or cover in a multipart form, then stores the
 * avatar or cover value from the response in the contact DAO. Errors other than cancellation go to
 * the error handler and yield Unit. In every outcome the job is removed and the job map is
 * republished.
 */
package app.sync

import app.apps.ApiClient
import app.model.UploadItem
import chat.view.ViewUtils
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.CancellationException
import java.net.URLEncoder
import java.util.Locale
import okhttp3.MultipartBody

internal suspend fun AvatarCoverUploadTask(
  uploader: UploadManager,
  file: UploadItem,
  targetId: String,
  uploadType: ApiClient.UploadType,
): Any {
  return try {
    retry {
      if (ViewUtils.isContentUri(file.localUri)) {
        throw IllegalArgumentException("Copying file to local app dir failed")
      }

      val fileName = file.fileName ?: ""
      val mimeType = uploader.resolveMimeType(file)
      val progress = MediaTransferState(uploader.context.contentResolver, file,
        mimeType = mimeType,
      )
      // Observers of uploadJobs can follow the transfer through this progress; with no job under
      // this id, nothing is attached but the upload still runs.
      uploader.uploadJobs[file.id]?.progress = progress

      val type = uploadType.name.lowercase(Locale.US)
      val multipartBody = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("for", "86400")
        .addPart(
          MultipartBody.Part.createFormData(
            "file",
            URLEncoder.encode(fileName, "UTF-8"),
            progress
          )
        )
        .build()
      val response = uploader.uploadsInteractor.api.uploadAvatarOrCover(
        targetId,
        type,
        multipartBody
      )
      if (!response.isSuccessful) throw UnsuccessfulRequestException

      // A null body, or a missing field for the chosen type, skips the DAO write but still counts
      // as success.
      response.body()?.let { uploadResponse ->
        when (uploadType) {
          ApiClient.UploadType.AVATAR -> {
            uploadResponse.avatar?.let {
              uploader.contactDao.updateAvatar(it, targetId)
            }
          }

          ApiClient.UploadType.COVER -> {
            uploadResponse.cover?.let {
              uploader.contactDao.updateCover(it, targetId)
            }
          }
        }
      }
      // The progress object is the success result, so callers receive either it or Unit.
      progress
    }
  } catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation is not reported as an upload error.
    throw e
  } catch (e: Throwable) {
    uploader.errorHandler.handle(e)
    Unit
  } finally {
    // This runs after success, failure or cancellation, so a finished job never stays listed.
    uploader.uploadJobs.remove(file.id)
    uploader.uploadJobsLiveData.postValue(uploader.uploadJobs)
  }
}
