package com.quaranix.messenger.android.io.model.receive

/** A maintenance announced by the server; active while it is on. */
data class MaintenanceResponse(
    val active: Boolean = false,
    val message: String? = null
)
