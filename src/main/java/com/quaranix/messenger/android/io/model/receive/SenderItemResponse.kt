package com.quaranix.messenger.android.io.model.receive

data class SenderItemResponse(
    val id: String = "",
    val slug: String? = null,
    val displayName: String? = null,
    val typeName: String? = null
) : java.io.Serializable {
    /** This author as a sender (for Java callers; Kotlin code has app.timeline's toSender()). */
    fun toSender(): app.model.Sender = app.model.Sender(id = id, slug = slug, displayName = displayName, typeName = typeName)
}
