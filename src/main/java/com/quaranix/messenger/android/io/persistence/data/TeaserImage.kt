package com.quaranix.messenger.android.io.persistence.data

/** An image of a teaser widget slide: a document of a sender (AppExtensionsKt.buildImageUrl). */
data class TeaserImage(
    @JvmField val senderId: String? = null,
    @JvmField val documentId: String? = null
)
