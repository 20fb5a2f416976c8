/*
 * Like data: the count, whether the sender liked, and the latest likers. It is Serializable.
 */
package com.quaranix.messenger.android.io.model.receive

data class LikeCountResponse(
    val count: Int = 0,
    val likedBySender: Boolean = false,
    val latest: List<ContactResponse>? = null,
    val othersCount: Int = 0
) : java.io.Serializable
