/*
 * Binds a timeline item that shares an event, building on TimelineDetailsFragment.
 * bindTimelineItemClicks first runs the base binding. Only when the state holds a
 * timeLineItemWrapper does it fill the event layout: the click dispatcher, the header, the
 * markdown share text with links, the unread marker, the cover image, and the event's title, date,
 * duration and location. It uses markwon and imageLoader. Every view lookup is forced with !!, so
 * it must run only while the inflated view exists.
 */
package app.timeline.details

import app.timeline.setupLinks
import app.timeline.isImage
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.google.android.flexbox.FlexboxLayout
import app.async.formatDayOfMonth
import app.async.monthAbbreviation
import java.util.Locale
import app.timeline.ClickDispatcher
import app.timeline.EventDurationFormatter
import app.timeline.TimelineClock

/**
 * Shows the details of a timeline item that shares an event.
 */
class TimelineDetailsSharedEventFragment : TimelineDetailsFragment() {

    companion object {
        /**
         * Zero is the sticky expiry used when the share is not unread or has no expiry, so the
         * marker then shows only if TimelineClock.now() is below zero.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set in onAttach to the hosting context, and lateinit, so reading it before attach throws.
     */
    lateinit var listener3: OnTimelineItemClickListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnTimelineItemClickListener, or attaching fails with an
        // exception.
        if (context is OnTimelineItemClickListener) {
            listener3 = context
        } else {
            throw RuntimeException("$context must implement OnTimelineItemClickListener")
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_timeline_details_shared_event, container, false)
    }

    override fun bindTimelineItemClicks(timelineItem: TimelineDetailsViewModel.TimelineDetailsState) {
        super.bindTimelineItemClicks(timelineItem)

        // With a null wrapper, none of the event views are touched and the layout keeps its
        // inflated defaults.
        timelineItem.timeLineItemWrapper?.let { wrapper ->

            view?.findViewById<FlexboxLayout>(R.id.viewTimelineSharedEventContainer)!!.setOnClickListener(ClickDispatcher(this, timelineItem))

            val item = wrapper.item
            view?.findViewById<TimelineHeaderView>(R.id.timelineHeaderEvent)!!.bind(
                item,
                this,
                this
            )

            val textView = view?.findViewById<TextView>(
                R.id.timelineItemShareTextEvent
            )
            val relevantShare = item.relevantShare
            val dataText = relevantShare?.data?.text
            // Null share text sets the text to null. Otherwise it is rendered as markdown before
            // setupLinks runs on the same view.
            textView!!.text = dataText?.let { markwon.toMarkdown(it) }
            setupLinks(
                textView,
                timelineItem.linkData,
                this,
                view
            )
            textView.setLinkTextColor(ContextCompat.getColor(textView.context, R.color.action_color))
            // Null or empty text hides the view, so it takes no space.
            if (dataText.isNullOrEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
            }

            val unreadShare = view?.findViewById<View>(R.id.stickyHeaderEvent)
            // For example, an unread share with stickyExpiry 5000 shows the marker while now() is
            // below 5000. A read share, one whose unread is null, or an unread share with no
            // expiry falls back to DEFAULT_VALUE.
            val stickyExpiry = if (relevantShare != null && relevantShare.unread == true) {
                relevantShare.stickyExpiry ?: DEFAULT_VALUE.toLong()
            } else {
                DEFAULT_VALUE.toLong()
            }
            if (stickyExpiry > TimelineClock.now()) {
                unreadShare!!.visibility = View.VISIBLE
            } else {
                unreadShare!!.visibility = View.GONE
            }

            val timelineData = item.timelineData
            val event = timelineData?.event
            val coverImageUrl = event?.images?.cover
            val eventCover = view?.findViewById<ImageView>(R.id.eventCover)
            // A null or blank URL hides the cover without calling imageLoader.
            if (coverImageUrl == null || coverImageUrl.isBlank()) {
                eventCover!!.visibility = View.GONE
            } else {
                imageLoader.load(coverImageUrl).into(eventCover!!)
                eventCover.visibility = View.VISIBLE
            }

            view?.findViewById<TextView>(R.id.eventTitle)!!.text = event?.title
            val startDate = event?.startDate
            // Day and month use the device's default locale. A null start date clears both fields.
            view?.findViewById<TextView>(R.id.eventDay)!!.text = startDate?.formatDayOfMonth(Locale.getDefault())
            view?.findViewById<TextView>(R.id.eventMonth)!!.text = startDate?.monthAbbreviation(Locale.getDefault())

            // Missing dates are passed as empty strings and a missing allDay flag as false, never
            // as nulls.
            view?.findViewById<TextView>(R.id.eventDuration)!!.text = EventDurationFormatter.format(
                startDate ?: "",
                event?.endDate ?: "",
                Locale.getDefault(),
                event?.allDay ?: false
            )
            view?.findViewById<TextView>(R.id.eventLocation)!!.text = event?.location
        }
    }
}
