package app.communities

import com.quaranix.messenger.android.io.persistence.data.Community

/** Receives a tapped community of a search result list. */
interface CommunityClickListener {
    fun onCommunityClicked(item: Community)
}
