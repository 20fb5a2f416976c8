package click

/** What a click on a timeline row came with: the position of the row when it was tapped. */
data class ClickArgs(val position: Int = -1)
