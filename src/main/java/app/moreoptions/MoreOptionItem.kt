package app.moreoptions

/** An item the more-options sheet acts on, known by its id. */
interface MoreOptionItem {
    val id: String
}
