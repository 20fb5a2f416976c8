/*
 * Shows the details screen for a shared wiki article, building on TimelineDetailsFragment's
 * binding. At attach time the host context must implement OnTimelineItemClickListener, or the
 * fragment fails, and the host is stored as itemListener. When the state has item data, it binds
 * the header and a click handler on the share content. It also sets the share text, an
 * unread-based sticky marker, a sender and app line, the article title and the sender's avatar,
 * and hides the time and teaser views.
 */
package app.timeline.details

import app.timeline.setupLinks
import app.timeline.isImage
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.timeline.ClickDispatcher
import app.timeline.TimelineClock
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.TimelineHeaderView

class WikiDetailsFragment : TimelineDetailsFragment() {

    companion object {
        const val ZERO_VALUE = 0
    }

    var itemListener: OnTimelineItemClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the interface gets a RuntimeException during attach,
        // before any view is created.
        if (context !is OnTimelineItemClickListener) {
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        } else {
            itemListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_timeline_details_shared_wiki, container, false)
    }

    override fun bindTimelineItemClicks(timelineItem: TimelineDetailsViewModel.TimelineDetailsState) {
        super.bindTimelineItemClicks(timelineItem)

        val wrapper = timelineItem.itemData
        if (wrapper != null) {
            val timelineItemData = wrapper.item
            // The click handler receives the whole details state, not just the item.
            view!!.findViewById<View>(R.id.timelineItemShareContentWiki).setOnClickListener(ClickDispatcher(this, timelineItem))
            view!!.findViewById<TimelineHeaderView>(R.id.timelineHeaderWiki).bind(timelineItemData, this, this)

            view!!.findViewById<TextView>(R.id.timelineItemShareTextWiki).run {
                this.text = timelineItemData.relevantShare?.data?.text?.let { markwon.toMarkdown(it) }
                setupLinks(this, timelineItem.linkData,
                    this@WikiDetailsFragment, this@WikiDetailsFragment.view)
                setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                visibility = if (!timelineItemData.relevantShare?.data?.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            view!!.findViewById<View>(R.id.stickyHeaderWiki).run {
                // Unlike the shared-post screen, this checks relevantShare.unread being true
                // rather than a sticky flag, and a null expiry compares as 0.
                visibility =
                    if ((timelineItemData.relevantShare
                            ?.unread == true) && (timelineItemData.relevantShare
                            ?.stickyExpiry ?: ZERO_VALUE.toLong()) > TimelineClock.now()
                    ) View.VISIBLE else View.GONE
            }

            // The article may be null; every field read from it below then falls back to null or
            // an empty string.
            val data = timelineItemData.data?.article

            // Missing sender or app names become empty strings, so with no app the line ends in
            // "Sender " followed by the separator and nothing after it.
            view!!.findViewById<TextView>(R.id.newsItemSenderName).text =
                "${data?.sender?.displayName ?: ""} \u2022 ${data?.app?.name ?: ""}"

            view!!.findViewById<TextView>(R.id.newsItemTitle).text = data?.title
            view!!.findViewById<TextView>(R.id.newsItemTime).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.newsItemTeaser).visibility = View.GONE


            // Passes possibly-null avatar URL, initials and color along with the image and initial
            // views to the loader.
            imageLoader.loadAvatar(
                data?.sender?.imageUrls?.avatar,
                data?.sender?.displayNameInitials,
                data?.sender?.color,
                requireView().findViewById(R.id.pageAvatarImage),
                requireView().findViewById(R.id.pageAvatarReplacementInitial)
            )
        }
    }
}
