/*
 * Turns a fetched response into stored file details, then asks the repository to load that file
 * under its parent. The response body is returned whether or not anything was saved.
 */
package app.repository

import app.sync.getBodyLogged
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import com.quaranix.messenger.android.io.persistence.data.toFileDetails

class InitialLoadDetails(
        private val response: Response<*>,
        private val repository: DocumentsAppRepository,
        private val fileId: String,
        private val parentId: String,
        private val overwrite: Boolean) {

    suspend operator fun invoke(): Any? {
        val fileDetailsResponse = response.getBodyLogged() as FileDetailsResponse?
        val details = fileDetailsResponse?.toFileDetails()
                ?: return response.body()
        // withContext suspends until the save finishes, so the load below sees the new record.
        withContext(Dispatchers.IO) {repository.fileDao.saveFileDetails(details) }
        repository.load(fileId, parentId, 0, overwrite)
        return response.body()
    }
}
