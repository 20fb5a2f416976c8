package app.repository

import androidx.paging.PagedList
import androidx.room.RoomDatabase
import app.persistence.dao.DaoQueries
import app.persistence.dao.EntityAdapters
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Reads the stored attachments of one channel, newest first, a page at a time. */
class ChannelAttachmentRepository(private val database: RoomDatabase) {

    fun countAttachments(channelId: String): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM attachment WHERE channelId = ?", arrayOf(channelId)).toInt()

    fun loadAttachments(channelId: String, offset: Int, limit: Int): List<Attachment> =
        DaoQueries.list(
            database,
            "SELECT * FROM attachment WHERE channelId = ? ORDER BY created DESC LIMIT ? OFFSET ?",
            arrayOf(channelId, limit, offset),
            EntityAdapters::readAttachment
        )

    companion object {
        const val PAGE_SIZE = 30

        /** The paging config of a channel's attachment list. */
        @JvmField
        val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
    }
}
