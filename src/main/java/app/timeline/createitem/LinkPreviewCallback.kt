/*
 * A LinkPreviewRemovedCallback for callers that must supply one but need no reaction to removals.
 */
package app.timeline.createitem

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

object LinkPreviewCallback : LinkPreviewRemovedCallback {
        override fun onLinkPreviewRemoved(linkPreview: LinkPreviewResponse) {
            // Intentionally does nothing.
        }
    }
