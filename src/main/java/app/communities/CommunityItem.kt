/*
 * List item that wraps a community; its item type is the community's entity id.
 */
package app.communities

import app.list.ListItem
import com.quaranix.messenger.android.io.persistence.data.Community

data class CommunityItem(
    @JvmField val community: Community,
) : ListItem() {
    override fun getItemType(): Any {
        return community.entityId
    }
}
