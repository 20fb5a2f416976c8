package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import kotlinx.coroutines.flow.Flow

abstract class CommunityDao : BaseDao<Community>(1) {
    abstract fun countCommunities(type: CommunityLocalType?): Int

    abstract fun deleteCommunity(id: String?)

    abstract suspend fun findCommunity(id: String?): Community?

    abstract fun observeCommunity(id: String?): LiveData<Community?>

    abstract fun pageCommunities(type: CommunityLocalType?): DataSource.Factory<Int, Community>

    abstract fun pageCommunitiesByStatus(type: CommunityLocalType?, status: MembershipStatus?): DataSource.Factory<Int, Community>

    abstract fun loadCommunity(id: String?, type: CommunityLocalType?): Community?

    abstract fun watchCommunity(id: String?): Flow<Community?>

    abstract fun countCommunitiesByType(type: CommunityLocalType?): Int

    abstract fun updateMembership(id: String?, status: MembershipStatus?)

    abstract fun updateFlags(id: String?, favorite: Boolean, syncState: Long)

    /** The generated implementation's lookup behind loadCommunity: exact id and list type. */
    abstract fun findCommunityByType(id: String?, localType: CommunityLocalType?): Community?

    /** Drops the cached rows of one list, before that list is loaded again. */
    abstract fun deleteByLocalType(localType: CommunityLocalType?): Int

    /** The community by id or slug, again on every change. */
    fun getCommunityByIdOrSlugLive(idOrSlug: String?): LiveData<Community?> = observeCommunity(idOrSlug)
}
