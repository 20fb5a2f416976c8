package app.db.adapters

import androidx.arch.core.util.Function
import app.communities.CommunityItem
import com.quaranix.messenger.android.io.persistence.data.Community

/** Rows of the all-communities page source as list items. */
object CommunityPageMapper : Function<Community, CommunityItem> {
    override fun apply(input: Community): CommunityItem = CommunityItem(input)
}
