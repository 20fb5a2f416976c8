package app.repository

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.dao.AppDao
import app.persistence.dao.CommunityDao
import app.util.AppExtensionsKt
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Communities (workspaces): pages of the all, joined and invitation lists into the database,
 * one community by id or slug, its members, and joining, leaving and declining an invitation.
 */
class CommunityRepository(
    val coyoApiInterface: CoyoApiInterface,
    val provideCommunityDao: CommunityDao,
    val provideAppDao: AppDao,
    val appPref: AppPreferences,
    val errorHandler: ErrorStateHandler,
    val apiDispatcher: CoroutineContext,
    val communitiesStore: RefreshSignals
) {

    /** Result of leaving: the last admin cannot leave. */
    enum class CommunityStateHolder { Left, RequiredAdmin }

    val communityDao: CommunityDao get() = provideCommunityDao

    /** Loads the page after [offset] stored communities of [type] and stores it; a refresh clears the type first. */
    suspend fun loadNextPage(offset: Int, type: CommunityLocalType) = withContext(apiDispatcher) {
        val response = coyoApiInterface.getCommunities(type.name, offset / PAGE_SIZE, PAGE_SIZE)
        if (!response.isSuccessful) throw UnsuccessfulRequestException
        val communities = response.body()?.content.orEmpty().map { AppExtensionsKt.toCommunity(it.copy(localType = type)) }
        if (offset == 0) provideCommunityDao.deleteByLocalType(type)
        provideCommunityDao.upsertAll(communities)
    }

    suspend fun loadCommunityByIdOrSlug(idOrSlug: String): Community = withContext(apiDispatcher) {
        val response = coyoApiInterface.getCommunity(idOrSlug)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw UnsuccessfulRequestException
        AppExtensionsKt.toCommunity(body).also { provideCommunityDao.upsert(it) }
    }

    suspend fun getMembers(idOrSlug: String): List<CommunityMember> = withContext(apiDispatcher) {
        val response = coyoApiInterface.getCommunityMembers(idOrSlug)
        if (!response.isSuccessful) throw UnsuccessfulRequestException
        response.body().orEmpty()
    }

    suspend fun getCommunityMembers(idOrSlug: String) = getMembers(idOrSlug)

    /** Joins an open community, requests access to a closed one, or accepts an invitation. */
    suspend fun join(community: Community) = withContext(apiDispatcher) {
        val response = coyoApiInterface.joinCommunity(community.id)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw UnsuccessfulRequestException
        provideCommunityDao.updateMembership(community.id, body.membershipStatus)
        communitiesStore.refreshMyCommunities()
    }

    /** Leaves the community or withdraws a join request. */
    suspend fun leave(community: Community): CommunityStateHolder = withContext(apiDispatcher) {
        val response = coyoApiInterface.leaveCommunity(community.id)
        when {
            response.code() == 409 -> CommunityStateHolder.RequiredAdmin
            !response.isSuccessful -> throw UnsuccessfulRequestException
            else -> {
                provideCommunityDao.updateMembership(community.id, MembershipStatus.NONE)
                communitiesStore.refreshMyCommunities()
                CommunityStateHolder.Left
            }
        }
    }

    /** Declines an invitation; the community leaves the invitations list. */
    suspend fun declineInvitation(community: Community) = withContext(apiDispatcher) {
        val response = coyoApiInterface.declineCommunityInvitation(community.id)
        if (!response.isSuccessful) throw UnsuccessfulRequestException
        provideCommunityDao.updateMembership(community.id, MembershipStatus.NONE)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
