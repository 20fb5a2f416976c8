package app.article

/** A screen told of a tap on a comment row. */
interface CommentClickCallback {
    fun onCommentClick(comment: CommentListItem)
}
