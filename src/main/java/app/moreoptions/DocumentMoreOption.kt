/*
 * Describes a file as a more-options entry whose id is its file id.
 */
package app.moreoptions

data class DocumentMoreOption(
    val fileId: String,
    val senderId: String,
    val fileName: String?
) : MoreOptionItem {
    override val id: String
        get() = fileId
}
