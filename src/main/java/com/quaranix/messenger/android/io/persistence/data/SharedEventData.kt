package com.quaranix.messenger.android.io.persistence.data

/** The event a timeline item shares, by its id. */
data class SharedEventData(@JvmField val eventId: String? = null)
