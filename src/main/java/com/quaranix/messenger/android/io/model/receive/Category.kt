package com.quaranix.messenger.android.io.model.receive

/** A category a page or community is filed under. */
data class Category(
    val id: String? = null,
    val name: String? = null,
)
