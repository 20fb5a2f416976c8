/*
 * Binds a timeline row that shows a shared article: a header, an optional markdown comment, an
 * unread sticky marker, an article preview card, and the like, comment, lock and subscribe
 * controls. bind stores the item in the inherited uiListItem, which the mark-as-read
 * ClickDispatcher also receives. It then fills the views only when the item carries a
 * timelineItem. Each view is set in both its present and its absent case, so a reused row never
 * shows data from an earlier item. Like and comment state are handed to the base class through
 * bindLikeState and bindCommentState.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.TimelineHeaderView
import app.data.AppPreferences
import app.data.TimelineUIListItem
import app.async.formatRelativeTime
import app.image.ImageLoader
import io.noties.markwon.Markwon
import app.channel.details.NameCallback
import app.list.ListItem

class ShareBlogViewHolder(
    view: View,
    private val imgLoader: ImageLoader,
    private val sharedPrefsStorage: AppPreferences,
    val onClickMarkAsReadHeader: TimelineItemObserver,
    private val linkMessageClickedHandler: NameCallback,
    private val onClickTimelineItemAuthor: TimelineCallback,
    onClickSubscription: TimelineItemCallback,
    private val markwon: Markwon,
    onLikeTimelineItem: TimelineActionListener,
    private val moreOptionsCallback: MoreOptionsListener,
    timelinePermissions: ChannelStateDefinition
) : BaseTimelineItemViewHolder(
    view,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions
) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun bind(listItem: ListItem?) {
        // Throws ClassCastException if listItem is any other non-null type; null leaves uiListItem
        // null and skips the rest of binding.
        uiListItem = listItem as TimelineUIListItem?
        itemView.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener(
            ClickDispatcher(
                listItem,
                this@ShareBlogViewHolder
            )
        )

        // Without a timelineItem nothing below runs, so the row keeps whatever its views showed
        // before.
        uiListItem?.timelineItem?.let {
            itemView.findViewById<TimelineHeaderView>(R.id.sharedBlogHeaderView).bind(
                it,
                moreOptionsCallback,
                onClickTimelineItemAuthor
            )

            val shareTextView = itemView.findViewById<TextView>(R.id.timelineItemShareTextBlog)
            shareTextView.run {
                // Renders the share comment as markdown; a missing comment sets the text to null.
                text = it.relevantShare?.data?.text?.let { blogPostComment ->
                    markwon.toMarkdown(blogPostComment)
                }
                setupLinks(this, uiListItem?.timelineItem?.linkPreviews, linkMessageClickedHandler, itemView)
                setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.action_color))
            }

            // remove shared blog text field if there is no comment text
            shareTextView.visibility = when (it.relevantShare?.data?.text.isNullOrEmpty()) {
                true -> View.GONE
                false -> View.VISIBLE
            }

            // Shown only for an unread share whose stickyExpiry is still in the future; a missing
            // expiry counts as 0 and hides the marker. Example: an expiry of 1000 with now at 900
            // shows the marker, while now at 1000 hides it because the check is strict.
            itemView.findViewById<View>(R.id.stickyHeaderSharedBlog).visibility =
                if (it.relevantShare == null) View.GONE else when (it.relevantShare?.unread == true && ((it.relevantShare?.stickyExpiry ?: 0L) > TimelineClock.now())) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }

            // remove share preview if there is no data in item
            if (it.timelineData?.article == null) {
                // Clears every preview field and resets the avatar with null data, so a reused row
                // drops the previous article.
                itemView.findViewById<TextView>(R.id.newsItemSenderName).text = null
                itemView.findViewById<TextView>(R.id.newsItemTitle).text = null
                itemView.findViewById<TextView>(R.id.newsItemTime).text = null
                itemView.findViewById<TextView>(R.id.newsItemTeaser).text = null
                imgLoader.loadAvatar(
                    null,
                    null,
                    null,
                    itemView.findViewById<ImageView>(R.id.pageAvatarImage),
                    itemView.findViewById<TextView>(R.id.pageAvatarReplacementInitial)
                )
                itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = View.GONE
            }
            it.timelineData?.article?.let { article ->
                itemView.findViewById<TextView>(R.id.newsItemSenderName).text = article.sender?.displayName
                itemView.findViewById<TextView>(R.id.newsItemTitle).text = article.title
                // Relative time from the article date, or an empty string when there is no date.
                itemView.findViewById<TextView>(R.id.newsItemTime).text =
                    article.date?.let { date -> formatRelativeTime(date, itemView.context.resources) }.orEmpty()
                itemView.findViewById<TextView>(R.id.newsItemTeaser).text = article.teaser
                imgLoader.loadAvatar(
                    article.sender?.imageUrls?.avatar,
                    article.sender?.displayNameInitials,
                    article.sender?.color,
                    itemView.findViewById<ImageView>(R.id.pageAvatarImage),
                    itemView.findViewById<TextView>(R.id.pageAvatarReplacementInitial)
                )

                // Visibility is set in both branches so a reused row hides or shows the image to
                // match this article.
                when (val teaserImage = article.teaserImage) {
                    null -> itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = View.GONE
                    else -> imgLoader
                        .load(teaserImage)
                        .into(itemView.findViewById<ImageView>(R.id.newsItemImage))
                        .also { itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = View.VISIBLE }
                }
            }

            // A locked item disables liking and commenting whatever its permissions; liking also
            // needs the stored canLike preference, while commenting checks only the item
            // permission.
            val isContentAtThreshold = it.locked == true
            val canLike =
                it.permissions?.like == true && !isContentAtThreshold && sharedPrefsStorage.canLike
            val canComment =
                it.permissions?.comment == true && !isContentAtThreshold

            // The lock hint also needs liking or commenting allowed (as on the other timeline rows).
            val isLocked = it.locked == true && (sharedPrefsStorage.canLike || sharedPrefsStorage.canCreateComment)

            bindLikeState(canLike, uiListItem)
            bindCommentState(canComment, it)
            // Example: a locked item with the canLike preference false and canCreateComment true
            // gives canLike and canComment false but isLocked true, so the hint shows, subscribe
            // hides and the social container stays visible.
            itemView.findViewById<TextView>(R.id.lockedItem).visibility = if (isLocked) View.VISIBLE else View.GONE
            // The subscribe button and the lock hint never show together.
            itemView.findViewById<ImageView>(R.id.subscribeButton).visibility =
                if (!isLocked && timelinePermissions.canSubscribe) View.VISIBLE else View.GONE

            // The container collapses only when there is nothing to like, comment on or explain as
            // locked.
            itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                if (!canLike && !canComment && !isLocked) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }
}
