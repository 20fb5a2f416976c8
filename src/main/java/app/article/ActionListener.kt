/*
 * Callback contract that hands one CommentListItem to its implementer per event.
 */
package app.article

interface ActionListener {

    fun onEvent(listItem: CommentListItem)
}
