package app.timeline

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.data.TimelineUIListItem
import app.list.CommentViewHolderBase
import app.model.TimelineItem
import com.quaranix.fruitcompany.engage.android.R

/**
 * Base of the timeline rows: holds the bound item and binds the social footer (like button and
 * count, comment count) the rows share.
 */
abstract class BaseTimelineItemViewHolder(
    view: View,
    val onLikeTimelineItem: TimelineActionListener,
    onClickTimelineItemAuthor: TimelineCallback,
    onClickSubscription: TimelineItemCallback,
    val timelinePermissions: TimelinePermissions
) : CommentViewHolderBase(view) {

    /** The row's item as last bound. */
    var item: TimelineUIListItem? = null

    var uiListItem: TimelineUIListItem?
        get() = item
        set(value) {
            item = value
        }

    /** Shows the like button and count when [canLike]; a tap toggles the like of [listItem]. */
    fun bindLikeState(canLike: Boolean, listItem: TimelineUIListItem?) {
        val likeButton = itemView.findViewById<TextView>(R.id.likeButton) ?: return
        val likeCount = itemView.findViewById<TextView>(R.id.likeCount)
        val likes = listItem?.timelineItem?.likeCountResponse
        likeButton.visibility = if (canLike) View.VISIBLE else View.GONE
        likeButton.setTextColor(ContextCompat.getColor(itemView.context,
            if (likes?.likedBySender == true) R.color.action_color else R.color.subtitle_color))
        likeButton.setOnClickListener {
            val current = item ?: return@setOnClickListener
            (onLikeTimelineItem as? TimelineViewListener)?.onLikeChanged(current)
        }
        likeCount?.text = (likes?.count ?: 0).toString()
        likeCount?.visibility = if (canLike && (likes?.count ?: 0) > 0) View.VISIBLE else View.GONE
    }

    /** Shows the comment count of [timelineItem] when [canComment]. */
    fun bindCommentState(canComment: Boolean, timelineItem: TimelineItem) {
        val commentCount = itemView.findViewById<TextView>(R.id.commentCount) ?: return
        commentCount.text = timelineItem.commentCount.toString()
        commentCount.visibility = if (canComment) View.VISIBLE else View.GONE
    }
}

/** Opens the details screen of the row's item. */
fun BaseTimelineItemViewHolder.openDetails() {
    val timelineItem = item?.timelineItem ?: return
    itemView.context.startActivity(
        android.content.Intent(itemView.context, com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity::class.java)
            .putExtra("timelineItemId", timelineItem.id)
    )
}

/** Clicks on an event row: kind 0 the row, kind 1 the event block; both open the item's details. */
class EventItemClickListener(private val holder: BaseTimelineItemViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = holder.openDetails()
}

/**
 * Clicks on a page, workspace or article row: kind 0 the row and kind 1 the social footer open the
 * details; kind 2 (the mark-as-read label) marks [listItem] read.
 */
class ViewActionListener(
    private val listItem: TimelineUIListItem?,
    private val holder: TimelineItemViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> listItem?.let { holder.onClickMarkAsReadHeader.onItemChanged(it) }
            else -> holder.openDetails()
        }
    }
}
