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
}
