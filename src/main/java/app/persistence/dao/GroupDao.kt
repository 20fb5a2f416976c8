/*
 * Queries on file upload rows, aliased UploadWrapper: counts of groups and members, and an
 * account's uploads either as a Flowable stream or as a one-shot blocking list.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.FileUpload as UploadWrapper
import io.reactivex.Flowable

abstract class GroupDao : BaseDao<UploadWrapper>(1) {
    abstract fun countLatestGroups(selectedAccountId: String?, query: String?): Int

    abstract fun countMembers(groupId: String?): Int

    abstract fun observeGroups(accountId: String?): Flowable<List<UploadWrapper>>

    abstract fun listGroups(accountId: String?): List<UploadWrapper>
}
