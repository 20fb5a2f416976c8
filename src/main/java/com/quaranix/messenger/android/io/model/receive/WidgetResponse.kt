package com.quaranix.messenger.android.io.model.receive

/**
 * A widget of a page, app or home page as the server sends it; MoshiProvider picks the subtype by
 * the "key" field. The subtypes carry their own settings type.
 */
abstract class WidgetResponse(
    open val id: String,
    open val key: String,
    open val slot: String,
    open val priority: Int,
    open val settings: Any?,
)
