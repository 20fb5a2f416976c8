package com.quaranix.messenger.android.io.model.receive

/** A section of user profile fields. */
data class SectionResponse(
    val id: String? = null,
    val name: String? = null,
    val sortOrder: Int? = null,
    val fields: List<FieldResponse>? = null
)
