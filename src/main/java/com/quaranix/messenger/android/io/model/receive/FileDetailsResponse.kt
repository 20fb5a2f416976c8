/*
 * A file or folder (folder=true) as the server describes it. id defaults to empty, and the other
 * missing values stay null or false.
 */
package com.quaranix.messenger.android.io.model.receive

data class FileDetailsResponse(
    val id: String = "",
    val name: String? = null,
    val displayName: String? = null,
    val contentType: String? = null,
    val size: Long? = null,
    val folder: Boolean = false,
    val parentId: String? = null,
    val senderId: String? = null,
    val modified: Long? = null,
    val downloadUrl: String? = null,
    val commentCount: Int? = null
)
