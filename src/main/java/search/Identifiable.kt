/*
 * Gives search results a string id, which list items use as their identity.
 */
package search

interface Identifiable {
    val id: String
}
