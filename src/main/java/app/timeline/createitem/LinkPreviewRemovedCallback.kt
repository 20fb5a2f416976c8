package app.timeline.createitem

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/** Told when the user removes a link preview from a post being written. */
interface LinkPreviewRemovedCallback {
    fun onLinkPreviewRemoved(linkPreview: LinkPreviewResponse)
}
