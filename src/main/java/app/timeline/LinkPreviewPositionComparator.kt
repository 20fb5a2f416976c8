/*
 * Orders link previews by ascending position, comparing them through the standard compareValues
 * helper.
 */
package app.timeline

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

class LinkPreviewPositionComparator : Comparator<LinkPreviewResponse> {
    override fun compare(o1: LinkPreviewResponse, o2: LinkPreviewResponse): Int =
        compareValues(o1.position, o2.position)
}
