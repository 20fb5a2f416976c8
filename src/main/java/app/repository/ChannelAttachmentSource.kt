/*
 * Builds paged data sources for one channel's stored attachments. Each source created counts the
 * rows first, then loads the initial page and later ranges through the repository's LIMIT/OFFSET
 * query.
 */
package app.repository

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Pages the stored attachments of [channelId] through [repository]. */
class ChannelAttachmentSource(
    private val repository: ChannelAttachmentRepository,
    private val channelId: String
) : DataSource.Factory<Int, Attachment>() {

    override fun create(): DataSource<Int, Attachment> = object : PositionalDataSource<Attachment>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Attachment>) {
            // The total is read first and fixes the list size that the initial load reports.
            val total = repository.countAttachments(channelId)
            val start = computeInitialLoadPosition(params, total)
            val size = computeInitialLoadSize(params, start, total)
            callback.onResult(repository.loadAttachments(channelId, start, size), start, total)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Attachment>) {
            // Not clamped: a range past the end returns fewer rows, or none, from the query.
            callback.onResult(repository.loadAttachments(channelId, params.startPosition, params.loadSize))
        }
    }
}
