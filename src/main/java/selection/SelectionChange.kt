package selection

/** One change of a selection: an item chosen, an item dropped, or everything dropped. */
sealed class SelectionChange {
    data class Added(val item: Any) : SelectionChange()
    data class Removed(val item: Any) : SelectionChange()
    object Cleared : SelectionChange()
}
