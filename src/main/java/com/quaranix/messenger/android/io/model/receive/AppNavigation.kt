package com.quaranix.messenger.android.io.model.receive

/** An entry of a sender's app navigation: the app it opens and its place in the list. */
data class AppNavigation(
    val id: String? = null,
    val name: String? = null,
    val key: String? = null,
    val apps: List<String>? = null,
)
