/*
 * Fetches one file's details from the server into a LiveData that emits a loading state, then
 * either the converted details or an error; the request runs on coroutineDispatcher each time the
 * liveData builder's block starts.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.filedetails.CoyoFile
import app.persistence.dao.AttachmentDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.toFileDetails
import kotlinx.coroutines.CoroutineDispatcher

/** Details of a file, kept in the memory database and refreshed from the server. */
class FileDetailsRepository(
    val api: CoyoApiInterface,
    val appPreferences: AppPreferences,
    val errorStateHandler: ErrorStateHandler,
    val feedRepository: FeedRepository,
    val memoryDatabase: CoyoMemoryDatabase,
    val attachmentDao: AttachmentDao,
    val coroutineDispatcher: CoroutineDispatcher,
) {

    /** The details of [file] from the server: loading first, then the file or the error. */
    fun getFileById(file: CoyoFile): LiveData<Resource<FileDetails>> = liveData(coroutineDispatcher) {
        // Observers get a loading state with no cached data before the request returns.
        emit(Resource.LoadingResult())
        try {
            val response = api.fetchFileDetails(file.senderId, file.id)
            val body = response.body()
            // A successful status with an empty body takes the error branch too.
            if (response.isSuccessful && body != null) {
                emit(Resource.SuccessResult(body.toFileDetails()))
            } else {
                // Non-successful responses are only emitted and never reach errorStateHandler;
                // only thrown exceptions do.
                emit(Resource.ErrorResult(UnsuccessfulRequestException))
            }
        } catch (e: Exception) {
            // Thrown exceptions go to the shared handler and are also emitted, so observers still
            // leave the loading state.
            errorStateHandler.handle(e)
            emit(Resource.ErrorResult(e))
        }
    }
}
