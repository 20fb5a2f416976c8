package com.quaranix.messenger.android.io.model.receive

/** A section of user profile fields. */
data class SectionResponse(
    val id: String? = null,
    val name: String = "",
    val sortOrder: Int = 0,
    val fields: List<FieldResponse> = emptyList()
)
