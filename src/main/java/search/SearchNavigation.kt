package search

import android.content.Intent
import com.quaranix.messenger.android.feature.Navigator

/** Opens the community [idOrSlug] of a search result. */
fun Navigator.openCommunity(idOrSlug: String) {
    activity.startActivity(
        Intent().setClassName(activity, "com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity")
            .putExtra("communityIdOrSlug", idOrSlug)
    )
}
