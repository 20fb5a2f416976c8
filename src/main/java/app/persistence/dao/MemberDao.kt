package app.persistence.dao

import androidx.lifecycle.LiveData
import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead as Member
import io.reactivex.Flowable as i_2

abstract class MemberDao : BaseDao<Member>(1) {
    abstract suspend fun removeMember(id: String?)

    /** Drops the channel's queued read markers (after leaving the channel). */
    abstract suspend fun deleteMember(channelId: String)

    abstract fun observeMember(groupId: String?, userId: String?): i_2<Member>

    abstract fun countMembers(chatroomId: String?): LiveData<Long>
}
