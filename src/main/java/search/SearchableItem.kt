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
