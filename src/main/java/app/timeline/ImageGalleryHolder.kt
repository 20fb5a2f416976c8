package app.timeline

/** A row that shows pictures: a tap on them opens [gallery]. */
class ImageGalleryHolder(val gallery: ImageGallery)

/** Shows pictures full size, the first one first. */
fun interface ImageGallery {
    fun show(images: List<*>)
}

/** Takes a timeline item that was tapped (to mark it read and open it). */
fun interface TimelineItemPublisher {
    fun publish(item: app.model.TimelineItem)
}

/** A timeline row with pictures: a tap on the row goes to [onClickMarkAsReadHeader], on the pictures to [gallery]. */
class ChannelIdQualifierDefinition(
    val onClickMarkAsReadHeader: TimelineItemPublisher,
    val gallery: ImageGallery,
)
