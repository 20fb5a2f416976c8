package app.timeline

import android.view.View
import android.widget.TextView
import app.channel.details.NameCallback
import app.ui.setupLinks

/** The time the timeline screens compare sticky expiries with. */
object TimelineClock {
    fun now(): Long = System.currentTimeMillis()
}

/** Links the text of [view] ([linkData]: the item's link previews); a tap goes to [callback]. */
fun setupLinks(view: TextView, linkData: Any?, callback: NameCallback, root: View?) {
    view.setupLinks(linkData, callback, root ?: view)
}

/** Whether the attachment is a picture (by its content type). */
fun com.quaranix.messenger.android.io.persistence.data.Attachment.isImage(): Boolean =
    (contentType ?: originalMimeType)?.startsWith("image/") == true

/** Which list a timeline screen shows, for its empty state. */
object TimelineTypeResolver {
    enum class TimelineType { PERSONAL_TIMELINE, CHANNEL_TIMELINE, COMMENTS_TIMELINE }

    /** The home and own timelines are personal; every other feed is a channel's. */
    fun getTimelineType(feedType: com.quaranix.messenger.android.feature.home.news.FeedType): TimelineType = when (feedType) {
        com.quaranix.messenger.android.feature.home.news.FeedType.PERSONAL_TIMELINE,
        com.quaranix.messenger.android.feature.home.news.FeedType.USER_TIMELINE -> TimelineType.PERSONAL_TIMELINE
        else -> TimelineType.CHANNEL_TIMELINE
    }
}

/** A short message at the bottom of the screen, while the fragment is shown. */
fun androidx.fragment.app.Fragment.showFragmentToast(message: String) {
    if (isAdded) android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide(visibility: Int = View.GONE) {
    this.visibility = visibility
}

/** Whether the list is scrolled away from its first item (it can scroll up). */
fun androidx.recyclerview.widget.RecyclerView.isEndOfScroll(): Boolean = canScrollVertically(-1)

/** Scrolls the list to its first item, then runs [onDone]. */
fun androidx.recyclerview.widget.RecyclerView.smoothScrollToTop(onDone: () -> Unit) {
    smoothScrollToPosition(0)
    onDone()
}
