package com.quaranix.messenger.android.io.model.receive

/** Widget showing bookmarks; [settings] are the widget's settings as the server sends them. */
data class BookmarkingWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: Map<String, Any?>? = null,
) : WidgetResponse(id, key, slot, priority, settings)
