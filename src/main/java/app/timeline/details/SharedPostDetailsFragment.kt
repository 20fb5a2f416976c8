/*
 * Shows the details screen for a shared post, reusing the binding done by TimelineDetailsFragment
 * and then filling in the post-specific views. When the state carries item data, it renders the
 * item's markdown text with links and two headers: one for the item, and one for the shared
 * content shown as a SHARED_POST. It also fills the share text, a sticky marker and an image
 * group. Link previews, video previews and non-image attachments go into one RecyclerView list.
 * Every lookup uses view!!, so binding must happen while the fragment's view exists.
 */
package app.timeline.details

import app.timeline.setupLinks
import app.timeline.isImage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.timeline.ClickDispatcher
import app.timeline.TimelineClock
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.views.TimelineHeaderView
import app.async.dpToPixelsInt

class SharedPostDetailsFragment : TimelineDetailsFragment() {

    companion object {
        /**
         * Fallback used when stickyExpiry is null, so a missing expiry takes part in the time
         * comparison as 0.
         */
        const val ZERO_VALUE = 0
    }

    /**
     * Orders link previews by ascending position; compareValues places a null position first if
     * the type allows null.
     */
    class LinkPreviewPositionComparator : Comparator<LinkPreviewResponse> {
        override fun compare(firstObj: LinkPreviewResponse, secondObj: LinkPreviewResponse): Int =
            compareValues(firstObj.position, secondObj.position)
    }

    class VideoPreviewPositionComparator : Comparator<VideoPreviewResponse> {
        override fun compare(firstObj: VideoPreviewResponse, secondObj: VideoPreviewResponse): Int =
            compareValues(firstObj.position, secondObj.position)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_timeline_details_shared_post, container, false)
    }

    /**
     * The superclass binding runs first; everything after it is skipped when the state has no
     * itemData.
     */
    override fun bindTimelineItemClicks(timelineItem: TimelineDetailsViewModel.TimelineDetailsState) {
        super.bindTimelineItemClicks(timelineItem)

        val timelineItemData = timelineItem.itemData

        if (timelineItemData != null) {
            // Inside this block, unqualified names such as data, relevantShare, sticky and the
            // preview lists resolve on the wrapped item first.
            with(timelineItemData.item) {

                // Runs only when the item has text; otherwise the text view and the read-more view
                // keep whatever the layout or an earlier bind left.
                data?.text?.let {
                    val itemTextView = view!!.findViewById<TextView>(R.id.timelineItemText)
                    itemTextView.text = markwon.toMarkdown(it)
                    setupLinks(
                        itemTextView,
                        timelineItem.linkData,
                        this@SharedPostDetailsFragment,
                        this@SharedPostDetailsFragment.view
                    )

                    itemTextView.setLinkTextColor(ContextCompat.getColor(itemTextView.context,
                        R.color.action_color))
                    // The read-more view is hidden whenever text is set here.
                    view!!.findViewById<TextView>(R.id.timelineItemTextReadMore).visibility = View.GONE
                }

                view!!.findViewById<TimelineHeaderView>(R.id.timelineHeader).bind(this, this@SharedPostDetailsFragment, this@SharedPostDetailsFragment)
                // The header of the shared content is shown as a shared post
                view!!.findViewById<TimelineHeaderView>(R.id.shareHeaderView)
                    .bind(this.copy(itemType = TimelineItemType.SHARED_POST), this@SharedPostDetailsFragment, this@SharedPostDetailsFragment)

                view!!.findViewById<TextView>(R.id.timelineItemShareText).run {
                    // Becomes null when the shared item has no text; the visibility rule below
                    // then hides the view.
                    this.text = relevantShare?.data?.text?.let { markwon.toMarkdown(it) }

                    setupLinks(
                        this,
                        timelineItem.linkData,
                        this@SharedPostDetailsFragment,
                        this@SharedPostDetailsFragment.view
                    )

                    setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                    visibility =
                        if (!relevantShare?.data?.text.isNullOrEmpty()) View.VISIBLE else View.GONE
                }

                view!!.findViewById<View>(R.id.stickyHeaderSharedPost).run {
                    // Visible only when sticky is exactly true and the expiry is later than now;
                    // for example, a null stickyExpiry compares as 0 and fails for any clock value
                    // of 0 or more.
                    visibility =
                        if (sticky == true && (stickyExpiry ?: ZERO_VALUE.toLong()) > TimelineClock.now()) View.VISIBLE else View.GONE
                }

                // Images go to the image group, and all other attachments go to the list built
                // below.
                val images = timelineItemData.attachments.filter { it.isImage() }

                if (images.isNotEmpty()) {
                    view!!.findViewById<ImageGroupView>(R.id.imageGroupView).run {
                        setImages(images, imageLoader, null)
                        visibility = View.VISIBLE
                        setOnClickListener(ClickDispatcher(this@SharedPostDetailsFragment, images))
                        (layoutParams as ConstraintLayout.LayoutParams).run {
                            marginStart = 16.dpToPixelsInt()
                            marginEnd = 16.dpToPixelsInt()
                            bottomMargin = 16.dpToPixelsInt()
                            requestLayout()
                        }
                    }
                } else {
                    view!!.findViewById<ImageGroupView>(R.id.imageGroupView).run {
                        visibility = View.GONE
                    }
                }

                // Link and video previews by position, followed by all non-image attachments
                val otherAttachments = mutableListOf<Any>().apply {
                    // Builds a mixed list: link previews sorted by position, then video previews
                    // sorted by position, then non-image attachments in their original order.
                    linkPreviews?.let {
                        addAll(it.sortedWith(LinkPreviewPositionComparator()))
                    }
                    videoPreviews?.let {
                        addAll(it.sortedWith(VideoPreviewPositionComparator()))
                    }
                    addAll(timelineItemData.attachments.filter { !it.isImage() })
                }

                view!!.findViewById<RecyclerView>(R.id.timelineItemDocumentsAndLinkPreviews).run {
                    if (otherAttachments.isNotEmpty()) {
                        visibility = View.VISIBLE
                        layoutManager = this@SharedPostDetailsFragment.layoutManager
                        // The count check keeps repeated binds from stacking the spacing
                        // decoration again and again.
                        if (itemDecorationCount == 0) addItemDecoration(attachmentsSpacingItemDecoration)
                        this@SharedPostDetailsFragment.adapter.setItems(otherAttachments)
                        this@SharedPostDetailsFragment.adapter.notifyDataSetChanged()
                        // The items are set and the change notified before the adapter is
                        // attached, so the list shows the current attachments.
                        adapter = this@SharedPostDetailsFragment.adapter
                    } else {
                        // With no previews or non-image attachments, the whole list is hidden.
                        visibility = View.GONE
                    }
                }
            }
        }
    }
}
