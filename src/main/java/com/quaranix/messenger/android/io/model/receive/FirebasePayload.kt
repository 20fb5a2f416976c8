package com.quaranix.messenger.android.io.model.receive

import java.io.Serializable

/**
 * The data of a push message (PayloadParser reads it from the message's data map), carried to
 * the launch activity as an intent extra.
 */
data class FirebasePayload(
    val type: String? = null,
    val title: String? = null,
    val body: String? = null,
    val channelId: String? = null,
    val messageId: String? = null,
    val senderId: String? = null,
    val targetId: String? = null,
    val url: String? = null,
    val badge: Int? = null,
) : Serializable
