package com.quaranix.messenger.android.io.model.receive

data class SenderItemResponse(
    val id: String = "",
    val slug: String? = null,
    val displayName: String? = null,
    val typeName: String? = null
)
