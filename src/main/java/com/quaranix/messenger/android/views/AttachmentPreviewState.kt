package com.quaranix.messenger.android.views

/** The state a chat attachment's preview picture shows: the [LoadingStatus] of its view. */
typealias AttachmentPreviewState = LoadingStatus
