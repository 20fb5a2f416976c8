package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse

/** The web previews attached to a new timeline post. */
data class WebPreviewsRequest(
    val videoPreviews: List<VideoPreviewResponse>? = null,
    val linkPreviews: List<LinkPreviewResponse>? = null
)
