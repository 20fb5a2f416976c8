/*
 * Fills one comment row from a CommentListItem: a Markdown body with mention links, the sender's
 * name and avatar, attachments, a relative timestamp, like controls and a delete action. The
 * comment's permission flags and the stored canLike setting decide which controls appear. A
 * deleted comment hides its body, attachments, delete and like controls, and shows the reported
 * label instead. Taps on the sender go to the TimelineCallback, while delete and like actions go
 * to the hosting fragment, which must be a CommentsFragment.
 */
package app.article

import androidx.core.content.ContextCompat
import io.noties.markwon.Markwon
import android.view.View
import androidx.fragment.app.Fragment
import app.channel.details.NameCallback
import com.quaranix.fruitcompany.engage.android.R
import app.databinding.CommentItemBinding
import app.image.ImageLoader
import java.util.Calendar
import app.model.Contact
import app.list.CommentViewHolderBase
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import app.list.ListItem
import app.repository.TranslationsRepository
import app.data.AppPreferences
import app.timeline.TimelineCallback

class CommentViewHolder(
    val binding: CommentItemBinding,
    val imageLoader: ImageLoader,
    val sharedPrefsStorage: AppPreferences,
    val markwon: Markwon,
    val linkClickedHandler: NameCallback,
    val onClickSender: TimelineCallback,
    @JvmField
    val fragment: Fragment,
    val translationsRepository: TranslationsRepository) : CommentViewHolderBase(binding.root) {

    /** Where a tapped sender goes (SenderClickListener reads it as a field). */
    @JvmField
    val actionListener: TimelineCallback = onClickSender

    override fun bind(item: ListItem?) {
        // Only a null item returns early; an item of another ListItem type makes the cast throw.
        val comment = item as CommentListItem? ?: return

        if (comment.comment.deleted == true) {
            binding.body.visibility = View.GONE
        } else {
            binding.body.visibility = View.VISIBLE
        }

        // A null text becomes an empty body, and the text is set even when a deleted comment hides
        // the body.
        binding.body.text = comment.comment.text?.let { markwon.toMarkdown(it) } ?: ""
        binding.body.setMentionLinks(comment.mentions, linkClickedHandler, view)

        binding.body.setLinkTextColor(ContextCompat.getColor(view.context, R.color.action_color))

        binding.name.text = comment.sender.displayName
        binding.attachments.visibility = if (comment.comment.deleted == true) View.GONE else View.VISIBLE
        // The cast assumes the attachments view already holds a CommentAttachmentsAdapter, and its
        // list is replaced on every bind.
        val attachmentsAdapter = binding.attachments.adapter as CommentAttachmentsAdapter
        attachmentsAdapter.attachments = comment.attachments

        // The sender's first image is the avatar; without one its initials show.
        imageLoader.loadAvatar(
                comment.sender.imageUrls.firstOrNull(),
                comment.sender.displayNameInitials,
                comment.sender.color,
            binding.avatar.image,
            binding.avatar.placeholder)
        // Both the avatar and the name publish the same sender.
        binding.avatar.image.setOnClickListener {
            onClickSender.publish(comment.sender)
        }
        binding.name.setOnClickListener {
            onClickSender.publish(comment.sender)
        }

        // Delete shows only with delete permission and only while the comment isn't deleted, and
        // confirming the sheet asks the fragment to delete by comment id.
        if (comment.comment.permissions?.delete == true) {
            binding.delete.visibility = if (comment.comment.deleted == true) View.GONE else View.VISIBLE
            binding.delete.setOnClickListener {
                DeleteCommentSheet { (fragment as CommentsFragment).deleteComment(comment.comment.id) }.show(fragment.childFragmentManager, null)
            }
        } else {
            binding.delete.visibility = View.GONE
        }

        val isLikeAvailable = comment.comment.permissions?.like == true
        // Liking needs both the comment's like permission and the stored canLike preference, and
        // canLike also gates the like count and the likers dialog.
        val canLike = isLikeAvailable && sharedPrefsStorage.canLike

        // Relative time since the comment was created
        val resources = view.context.resources
        val currentTime = Calendar.getInstance()
        // abs makes a createdAt in the future count as elapsed time instead of a negative value.
        val elapsed = Math.abs(currentTime.timeInMillis - comment.comment.createdAt)
        // Each branch divides by its unit and rounds down. For example, 5,400,000 ms (90 minutes)
        // is under a day, so it shows 1 hour. A month counts as 28 days and a year as 365.
        binding.time.text = when {
            elapsed < 60000L -> resources.getString(R.string.shared_just_now)
            elapsed < 3600000L -> (elapsed / 60000L).toInt().let {
                resources.getQuantityString(R.plurals.date_time_format_minutes_ago, it, it)
            }
            elapsed < 86400000L -> (elapsed / 3600000L).toInt().let {
                resources.getQuantityString(R.plurals.date_time_format_hours, it, it)
            }
            elapsed < 604800000L -> (elapsed / 86400000L).toInt().let {
                resources.getQuantityString(R.plurals.date_time_format_days, it, it)
            }
            elapsed < 2419200000L -> (elapsed / 604800000L).toInt().let {
                resources.getQuantityString(R.plurals.date_time_format_weeks, it, it)
            }
            elapsed < 31536000000L -> (elapsed / 2419200000L).toInt().let {
                resources.getQuantityString(R.plurals.date_time_format_months, it, it)
            }
            else -> (elapsed / 31536000000L).toInt().let {
                resources.getQuantityString(R.plurals.date_time_format_years, it, it)
            }
        }
        binding.time.visibility = View.VISIBLE

        // The text is filled whenever a like count exists, even if the view ends up hidden below.
        binding.likeCount.text = comment.comment.likeCount?.let { "${it.count}" } ?: ""

        // Shown only if liking is possible, the count is above zero and the comment isn't deleted;
        // a null likeCount hides it.
        val shouldShowLikeCount = canLike && comment.comment.likeCount?.let { it.count>0 && comment.comment.deleted != true } == true
        binding.likeCount.visibility = if (shouldShowLikeCount) View.VISIBLE else View.GONE
        binding.likeCount.setOnClickListener {
            LikersListDialog.getInstance(comment.comment.id, canLike).show(fragment.childFragmentManager, null)
        }

        binding.reported.reportedLabel.visibility = when (comment.comment.deleted) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        val deletedText = translationsRepository.getStringLive(R.string.comments_reported)
        binding.reported.setReportedText(deletedText)

        // A missing likeCount counts as not liked and gives the subtitle color.
        val senderLiked = comment.comment.likeCount?.let { it.likedBySender } ?: false
        binding.likeButton.setTextColor(
            ContextCompat.getColor(
                view.context,
                if (senderLiked)
                    R.color.action_color
                else
                    R.color.subtitle_color))

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.likeButton.visibility = when {
            comment.comment.deleted == true -> View.INVISIBLE
            !canLike -> View.INVISIBLE
            else -> View.VISIBLE
        }
        binding.likeButton.setOnClickListener {
            (fragment as CommentsFragment).likeDislikeComment(comment)
        }
    }
}
