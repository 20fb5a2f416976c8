package com.quaranix.messenger.android.io.model.receive

data class FieldResponse(
    val name: String? = null,
    val type: String? = null,
    val sortOrder: Int? = null,
    val overview: Boolean? = null
)
