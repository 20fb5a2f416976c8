package app.persistence.dao

import androidx.lifecycle.LiveData
import app.persistence.BaseDao
import l6.Member
import od.i_2

abstract class MemberDao : BaseDao(1) {
    abstract suspend fun removeMember(id: String?)

    abstract fun observeMember(groupId: String?, userId: String?): i_2<Member>

    abstract fun countMembers(chatroomId: String?): LiveData<Long>
}
