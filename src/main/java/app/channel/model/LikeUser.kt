package app.channel.model

/**
 * One row of ChatDao.chatPaging: a like of a message (its liker's contact columns joined in), plus
 * the constant `typing` column the query adds.
 */
data class LikeUser(
    val messageId: String = "",
    val userId: String = "",
    val created: Long = 0L,
    val typing: Boolean = false
)
