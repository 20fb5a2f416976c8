package com.quaranix.messenger.android.io.model.receive

/** A content language the server offers; isSelected marks the user's choice in the list. */
data class LanguagesResponse(
    val language: String = "",
    val displayName: String? = null,
    var isSelected: Boolean = false
)
