/*
 * Chooses a paged CommunityDao query by the fragment's list type and returns it with a mapper
 * applied; only the two status-filtered branches cast their mapper to a Community-to-CommunityItem
 * function.
 */
package app.communities

import app.db.adapters.CommunityPageMapper
import app.db.adapters.EntityMapper
import app.db.adapters.ModelMapper
import app.persistence.dao.CommunityDao
import androidx.arch.core.util.Function
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the paged community source for the list type given in the
 * [CommunitiesListFragment] arguments, falling back to all communities.
 */
val CommunitiesListQueryDefinition = { scope: Scope, parameters: ParametersHolder ->
    val communityLocalType = CommunityLocalType.valueOf(scope.get<CommunitiesListFragment>().arguments?.getString("communityLocalType")
            ?: CommunityLocalType.ALL.name)
    val dataSourceFactory = when (communityLocalType) {
        // Missing arguments or a missing communityLocalType key fall back to ALL, which pages
        // communities with no membership status given; an unknown name makes valueOf throw before
        // any query is built.
        CommunityLocalType.ALL -> {
            scope.get<CommunityDao>()
                    .pageCommunities(CommunityLocalType.ALL)
                    .map(CommunityPageMapper)
        }
        // Joined list: rows with APPROVED membership status, passed through
        // ModelMapper.COMMUNITY_HANDLER.
        CommunityLocalType.JOINED -> scope.get<CommunityDao>()
                .pageCommunitiesByStatus(CommunityLocalType.JOINED, MembershipStatus.APPROVED)
                .map(ModelMapper.COMMUNITY_HANDLER as Function<Community, CommunityItem>)
        // Invitations list: rows with INVITED status, mapped by EntityMapper.TARGET_ID instead.
        CommunityLocalType.INVITATIONS -> scope.get<CommunityDao>()
                .pageCommunitiesByStatus(CommunityLocalType.INVITATIONS, MembershipStatus.INVITED)
                .map(EntityMapper.TARGET_ID as Function<Community, CommunityItem>)
    }
    dataSourceFactory
}
