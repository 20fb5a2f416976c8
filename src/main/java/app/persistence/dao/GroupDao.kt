package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.FileUpload as UploadWrapper
import io.reactivex.Flowable as i_2

abstract class GroupDao : BaseDao<UploadWrapper>(1) {
    abstract fun countLatestGroups(selectedAccountId: String?, query: String?): Int

    abstract fun countMembers(groupId: String?): Int

    abstract fun observeGroups(accountId: String?): i_2<List<UploadWrapper>>

    abstract fun listGroups(accountId: String?): List<UploadWrapper>
}
