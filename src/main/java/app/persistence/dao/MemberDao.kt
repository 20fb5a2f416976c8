/*
 * Data access for queued channel read markers, aliased Member: suspend removal by id or by
 * channel, a Flowable per group and user, and a LiveData count per chat room.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead as Member
import io.reactivex.Flowable

abstract class MemberDao : BaseDao<Member>(1) {
    abstract suspend fun removeMember(id: String?)

    /** Drops the channel's queued read markers (after leaving the channel). */
    abstract suspend fun deleteMember(channelId: String)

    abstract fun observeMember(groupId: String?, userId: String?): Flowable<Member>

    abstract fun countMembers(chatroomId: String?): LiveData<Long>
}
