package com.quaranix.messenger.android.io.model.receive

/** One answer of a poll widget and its votes. */
data class PollWidgetOptionResponse(
    val id: String = "",
    val answer: String? = null,
    val count: Int = 0,
    val selected: Boolean = false,
)
