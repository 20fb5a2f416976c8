/*
 * What the server returns for an uploaded file; every field may be null.
 */
package com.quaranix.messenger.android.io.model.receive

data class UploadResponse(
    val uid: String? = null,
    val id: String? = null,
    val name: String? = null,
    val contentType: String? = null,
    val length: Long? = null
)
