package com.quaranix.messenger.android.io.model.send

/** Body of an edited comment: its new text. */
data class EditCommentRequest(val message: String)
