/*
 * Asks an implementer to refresh all its content in one call.
 */
package app.timeline

interface TimelineRefresher {
    fun refreshAll()
}
