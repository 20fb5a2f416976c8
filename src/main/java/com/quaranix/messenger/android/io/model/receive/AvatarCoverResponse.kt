/*
 * Avatar and cover values, each null when the server omits them.
 */
package com.quaranix.messenger.android.io.model.receive

data class AvatarCoverResponse(val avatar: String? = null, val cover: String? = null)
