package app.list

/**
 * A list that remembers what it was loaded for ([key], e.g. the target id of comments), so an
 * observer can tell a list of the current target from a late list of an earlier one.
 */
class ContactList<T>(val items: List<T>, val key: String? = null) : List<T> by items
