/*
 * Shows a timeline entry that shares a page or workspace. It inflates the shared-page layout, and
 * bindTimelineItemClicks fills the header, share text, sticky marker and page card from the
 * state's wrapped item. The hosting context must implement OnTimelineItemClickListener, which
 * onAttach checks. A click on the shared content area goes to a ClickDispatcher built from this
 * fragment and the state.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.timeline.ClickDispatcher
import app.timeline.TimelineClock
import app.article.setLeadingIcon

import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.TimelineHeaderView

class TimelineSharedPageFragment : TimelineDetailsFragment() {
    /**
     * Holds the hosting context once onAttach has run, and stays null before that.
     */
    var detailsListener: OnTimelineItemClickListener? = null

    companion object {
        /**
         * Used as the resource id for the unused drawable slots, where 0 means no drawable.
         */
        private const val ZERO = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the listener fails here at attach time rather than later
        // at click time.
        detailsListener = when (context) {
            is OnTimelineItemClickListener -> context
            else -> throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.view_timeline_shared_page, container, false)

    /**
     * The base binding always runs first; the rest is skipped when the state has no item wrapper.
     */
    override fun bindTimelineItemClicks(timelineItem: TimelineDetailsViewModel.TimelineDetailsState) {
        super.bindTimelineItemClicks(timelineItem)

        timelineItem.timeLineItemWrapper?.apply {
            // Read here because inside the nested apply blocks below, this refers to a view, not
            // the wrapper.
            val item = this.item

            requireView().findViewById<TimelineHeaderView>(R.id.timelineHeaderPage).apply {
                bind(item, this@TimelineSharedPageFragment, this@TimelineSharedPageFragment)
            }

            val shareText = requireView().findViewById<TextView>(R.id.timelineItemShareText)
            // If the share has no text, the view's text is set to null instead of a rendered span.
            shareText.text = item.relevantShare?.data?.text?.let { markwon.toMarkdown(it) }
            setupLinks(
                shareText,
                timelineItem.linkData,
                this@TimelineSharedPageFragment,
                requireView(),
            )
            shareText.setLinkTextColor(ContextCompat.getColor(shareText.context, R.color.action_color))

            val shareBody = item.relevantShare?.data?.text
            // Hidden when the body is null or empty, so a share without text takes no space.
            shareText.isVisible = !shareBody.isNullOrEmpty()

            val stickyView = requireView().findViewById<View>(R.id.stickyHeaderPage)
            // Shown only for an unread share whose sticky expiry is later than
            // TimelineClock.now(). A missing expiry counts as 0, so the marker stays hidden.
            stickyView.isVisible =
                item.relevantShare?.unread == true && (item.relevantShare?.stickyExpiry ?: 0L) > TimelineClock.now()

            // bind sharedWorkspace information
            (item.timelineData?.page ?: item.timelineData?.workspace)?.let { sharedWorkspace ->
                requireView().findViewById<TextView>(R.id.pageName).text = sharedWorkspace.name

                val workspaceDescription = requireView().findViewById<TextView>(R.id.timelineItemPageWorkspaceDescription)
                // A null description becomes the text "null" here, but the next line hides the
                // view in that case.
                workspaceDescription.text = sharedWorkspace.description.toString()
                workspaceDescription.isVisible = !sharedWorkspace.description.isNullOrEmpty()

                requireView().findViewById<TextView>(R.id.pageType).apply {
                    // The label text is cleared so the type shows only as a start drawable: a
                    // globe when isPublic is true, a lock when it is false or null.
                    text = ""
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (sharedWorkspace.isPublic == true) R.drawable.ic_globe_12dp else R.drawable.ic_lock_n200_12dp,
                        ZERO, ZERO, ZERO
                    )
                }

                requireView().findViewById<TextView>(R.id.pageSubscribersCount).apply {
                    text = sharedWorkspace.subscriberCount.toString()
                    setLeadingIcon(R.drawable.ic_bar_icon_colleagues, R.dimen.content_margin_third)
                }

                // The placeholder initials fall back to the first character of the name; an empty
                // name gives an empty string.
                imageLoader.loadAvatar(
                    sharedWorkspace.images?.avatar,
                    sharedWorkspace.initials ?: sharedWorkspace.name?.take(1),
                    sharedWorkspace.color,
                    requireView().findViewById<ImageView>(R.id.pageAvatarImage),
                    requireView().findViewById<TextView>(R.id.pageAvatarReplacementInitial)
                )
            }

            // Each bind sets a new listener for the current state, replacing any earlier one.
            requireView().findViewById<ConstraintLayout>(R.id.timelineSharedContent)
                .setOnClickListener(ClickDispatcher(this@TimelineSharedPageFragment, timelineItem))
        }
    }
}
