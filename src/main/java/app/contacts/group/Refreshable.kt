/*
 * Declares one no-argument refresh() call that implementers provide, returning nothing.
 */
package app.contacts.group

interface Refreshable {
    fun refresh()
}
