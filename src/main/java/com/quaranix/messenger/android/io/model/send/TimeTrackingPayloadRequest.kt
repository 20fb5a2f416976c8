package com.quaranix.messenger.android.io.model.send

/** One analytics event: the kind of entity and its id. */
data class TimeTrackingPayloadRequest(val payload: Payload, val type: String? = null) {
    data class Payload(val entityType: String, val entityId: String)
}
