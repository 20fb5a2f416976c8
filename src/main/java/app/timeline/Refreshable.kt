package app.timeline

/**
 * Something that can be asked to refresh.
 */
interface Refreshable {

    /**
     * Called when a refresh is requested.
     */
    fun refresh()
}
