package app.filedetails

import java.io.Serializable

/**
 * Identifies a file to show: the file id, its parent folder id and the id of the sender (page,
 * community or user) that owns it; name and url when the caller already knows them.
 */
data class CoyoFile(
    val id: String? = null,
    val parentId: String? = null,
    val senderId: String? = null,
    val name: String? = null,
    val url: String? = null
) : Serializable
