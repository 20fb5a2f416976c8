package app.persistence.dao

import androidx.paging.DataSource
import app.persistence.BaseDao
import app.repository.LikeCountUpdater
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.Flow

abstract class FileDetailsDao : BaseDao(1), LikeCountUpdater, SettingChangeListener {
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
}
