package app.article

/** The screen that edits a comment: the edit sheet hands it the comment's id. */
interface CommentEditListener {
    fun onEditComment(commentId: String)
}
