/*
 * Queries on attachment uploads, aliased UploadItem: Flowable streams per chat room or of video
 * uploads, a one-shot suspend load of video uploads, and a LiveData list for given ids.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.AttachmentUpload as UploadItem
import io.reactivex.Flowable

abstract class ChatRoomDao : BaseDao<UploadItem>(1) {
    abstract fun listByChatRoom(chatRoomId: String?): Flowable<List<UploadItem>>

    abstract fun listVideoUploads(): Flowable<List<UploadItem>>

    abstract suspend fun loadVideoUploads(): List<UploadItem>

    abstract fun findByIds(ids: List<String>): LiveData<List<UploadItem>>
}
