package com.quaranix.messenger.android.io.model.send

/** The span of one time-tracking entry: start and end (ISO 8601) and the client that measured it. */
data class TimeTrackingPayloadRequest(
    val start: String,
    val end: String,
    val client: String = "mobile-app-android"
)
