/*
 * Orders video previews by ascending position, comparing them with the standard compareValues
 * helper.
 */
package app.timeline

import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse

class VideoPreviewPositionComparator : Comparator<VideoPreviewResponse> {
    override fun compare(o1: VideoPreviewResponse, o2: VideoPreviewResponse): Int =
        compareValues(o1.position, o2.position)
}
