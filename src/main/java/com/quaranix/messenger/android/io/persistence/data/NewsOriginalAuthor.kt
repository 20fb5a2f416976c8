package com.quaranix.messenger.android.io.persistence.data

/** The author an article was originally written by, when it is published as another sender. */
data class NewsOriginalAuthor(
    val id: String? = null,
    val displayName: String? = null,
    val imageUrl: String? = null
) : java.io.Serializable
