package app.persistence.dao

import app.persistence.BaseDao
import l6.UploadWrapper
import od.i_2

abstract class GroupDao : BaseDao(1) {
    abstract fun countLatestGroups(selectedAccountId: String?, query: String?): Int

    abstract fun countMembers(groupId: String?): Int

    abstract fun observeGroups(accountId: String?): i_2<List<UploadWrapper>>

    abstract fun listGroups(accountId: String?): List<UploadWrapper>
}
