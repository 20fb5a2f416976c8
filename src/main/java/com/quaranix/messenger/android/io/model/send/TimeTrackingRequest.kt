package com.quaranix.messenger.android.io.model.send

data class TimeTrackingRequest(
    val entityId: String,
    val entityType: String,
    val start: Long,
    val end: Long,
    val client: String = "mobile-app-android"
)
