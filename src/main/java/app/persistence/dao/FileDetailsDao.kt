package app.persistence.dao

import androidx.paging.DataSource
import app.persistence.BaseDao
import app.repository.LikeCountUpdater
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.Flow

abstract class FileDetailsDao : BaseDao<FileDetails>(1), LikeCountUpdater, SettingChangeListener {
    override fun updateLikeCount(id: String, likes: LikeCountResponse): Int {
        return updateLikeCount2(id, likes)
    }

    abstract fun countFiles(clientAppId: String?, query: String?): Int

    abstract fun countLatestFiles(clientAppId: String?, query: String?): Int

    abstract suspend fun loadFileDetails(
        clientAppId: String?,
        fileId: String?,
    ): FileDetails?

    abstract fun watchFile(fileId: String?): Flow<FileDetails?>

    abstract fun pageFiles(clientAppId: String?, query: String?): DataSource.Factory<Int, FileDetails>

    abstract fun observeLikeCount(fileId: String?): Flow<LikeCountResponse?>

    abstract fun setLikeCount(fileId: String?, likeCount: Int)

    abstract fun updateLikeCount2(fileId: String?, likeCount: LikeCountResponse?): Int

    abstract fun setLikedForAll(fileIds: List<String>, liked: Boolean)

    /** The stored file [fileId] (and again after every change of it). */
    abstract fun observeFile(fileId: String?): Flow<FileDetails>

    /** The stored files of folder [folderId] of sender [senderId]: folders first, then by name. */
    abstract fun getFiles(senderId: String?, folderId: String?): DataSource.Factory<Int, FileDetails>

    /** Stores the file (replacing the stored row of the same id). */
    open fun saveFileDetails(fileDetails: FileDetails) {
        upsert(fileDetails)
    }

    open fun saveFileDetailsList(fileDetails: List<FileDetails>) {
        upsertAll(fileDetails)
    }

    /** Drops the stored files of folder [folderId] of sender [senderId]. */
    abstract fun deleteFolderFiles(senderId: String?, folderId: String?): Int

    /** Sets the notification subscription of the files [fileIds]. */
    abstract fun setFilesSubscribed(fileIds: List<String?>, subscribed: Boolean)

    override fun onSettingChanged(key: String, enabled: Boolean) {
        setFilesSubscribed(listOf(key), enabled)
    }
}
