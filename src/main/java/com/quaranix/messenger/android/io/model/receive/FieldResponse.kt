package com.quaranix.messenger.android.io.model.receive

/** A user profile field as the server describes it; [options] are the choices of an OPTIONS field. */
data class FieldResponse(
    val name: String = "",
    val type: String = "TEXT",
    val sortOrder: Int = 0,
    val overview: Boolean = false,
    val immutable: Boolean? = null,
    val options: Map<String, String>? = null
)
