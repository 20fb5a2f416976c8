package search

import app.list.ListItem

/**
 * Equality comes from the wrapped item, and the list item id is that item's id.
 */
data class SearchableItem(private val item: Identifiable) : ListItem() {
    val identifiable: Identifiable = item

    override fun getItemId(): Any {
        return item.id
    }
}

/** A community as a search result (the community entity keeps its id as a plain field, so it is not [Identifiable] itself). */
data class CommunityResult(val community: com.quaranix.messenger.android.io.persistence.data.Community) : Identifiable {
    override val id: String get() = community.id
}
