package com.quaranix.messenger.android.io.model.send

/** One analytics event (an entity visited, the user reached): the kind of entity and its id. */
data class AnalyticsEventRequest(val payload: Payload, val type: String? = null) {
    data class Payload(val entityType: String, val entityId: String)
}
