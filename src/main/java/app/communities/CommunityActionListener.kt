package app.communities

import com.quaranix.messenger.android.io.persistence.data.Community

/**
 * Each callback receives the community that the action applies to.
 */
interface CommunityActionListener {
    fun onLeaveClicked(community: Community)
    fun onJoinClicked(community: Community)
    fun onOpenClicked(community: Community)
    fun onRequestAccessClicked(community: Community)
    fun onRejectClicked(community: Community)
    fun onAcceptClicked(community: Community)
    fun leaveCommunity(community: Community)

    // Row and menu actions (CommunityMenuClickListener) map onto the callbacks above.
    fun openCommunity(community: Community) = onOpenClicked(community)
    fun joinCommunity(community: Community) = onJoinClicked(community)

    // Menu kinds 2, 3 and 5 of CommunityMenuClickListener; the list wires no menu entry to them.
    fun muteCommunity(community: Community) {}
    fun unmuteCommunity(community: Community) {}
    fun shareCommunity(community: Community) {}
}
