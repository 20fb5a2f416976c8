package com.quaranix.messenger.android.io.model.send

/** One span of app use as the worker sends it: [timestamp] (ISO 8601, the span's end) and the span. */
data class TimeTrackingRequest(
    val timestamp: String,
    val payload: TimeTrackingPayloadRequest
)
