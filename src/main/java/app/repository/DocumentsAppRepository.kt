package app.repository

import app.config.ErrorStateHandler
import app.persistence.dao.FileDetailsDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.CancellationException

/**
 * The documents app's folders: the server's folder and its files are stored in the file DAO, which the
 * screens observe (dao.observeFile, dao.getFiles paged). Pages hold PAGE_SIZE files.
 */
class DocumentsAppRepository(
    val api: CoyoApiInterface,
    val fileDao: FileDetailsDao,
    val errorHandler: ErrorStateHandler
) {
    val dao: FileDetailsDao get() = fileDao

    /** Reloads a folder's own details, then its first page of files (replacing the stored ones). */
    suspend fun refreshFolder(senderId: String, folderId: String) {
        try {
            val response = InitialLoadFetch(this, folderId, senderId)() as retrofit2.Response<*>
            if (!response.isSuccessful) throw retrofit2.HttpException(response)
            InitialLoadDetails(response, this, folderId, senderId, true)()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /** Loads one page of the files of folder fileId of sender parentId. */
    suspend fun load(fileId: String, parentId: String, page: Int, overwrite: Boolean) =
        fetchFiles(parentId, fileId, page, overwrite)

    /** Fetches page [page] of a folder's files and stores them; refresh first drops the folder's stored files. */
    suspend fun fetchFiles(senderId: String, folderId: String, page: Int, refresh: Boolean) {
        try {
            val response = api.fetchFolderFiles(senderId, folderId, page, PAGE_SIZE)
            if (!response.isSuccessful) throw retrofit2.HttpException(response)
            val files = response.body() ?: return
            if (refresh) fileDao.deleteFolderFiles(senderId, folderId)
            SaveFilesTask(files, this, emptyMap())()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
