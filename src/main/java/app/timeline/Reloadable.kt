/*
 * Something that can reload its own content on request.
 */
package app.timeline

interface Reloadable {
    fun reload()
}
