/*
 * Holds sender details and an app id or slug for a more-options entry, with its id given directly.
 */
package app.moreoptions

data class BlogOrWikiArticleMoreOption(
    val senderType: String,
    val senderId: String,
    val appIdOrSlug: String,
    override val id: String
) : MoreOptionItem
