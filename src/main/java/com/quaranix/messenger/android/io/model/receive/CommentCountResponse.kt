/*
 * A comment count read from totalElements; it is 0 when the field is missing.
 */
package com.quaranix.messenger.android.io.model.receive

data class CommentCountResponse(val totalElements: Int = 0)
