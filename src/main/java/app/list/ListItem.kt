package app.list

/**
 * A row of a list adapter. Two rows show the same thing when their item ids match; the item type
 * tells rows of different kinds apart.
 */
abstract class ListItem {
    open fun getItemId(): Any? = null

    open fun getItemType(): Any = javaClass

    /** What tells this row apart from the others of the list: its item id, else its class. */
    open val key: Any get() = getItemId() ?: javaClass
}
