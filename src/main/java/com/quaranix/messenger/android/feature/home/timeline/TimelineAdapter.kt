/*
 * Binds paged timeline items to rows and routes each row's taps to the callbacks it was given.
 * Each bind fills the author, text, like count and comment count, sets fresh click listeners that
 * capture the bound item, and reports the item to timelineViewListener. A row tap goes through
 * itemListener, which the fragment can replace. The like button goes to toggleLikeCallback, and
 * the author goes to publishCallback as a Sender. DIFF treats rows with the same timeline item id
 * as one row and redraws that row when the items differ.
 */
package com.quaranix.messenger.android.feature.home.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.AppPreferences
import app.data.TimelineUIListItem
import app.image.ImageLoader
import app.repository.TranslationsRepository
import app.timeline.Refreshable
import app.timeline.TimelineActionListener
import app.timeline.TimelineCallback
import app.timeline.TimelineItemCallback
import app.timeline.TimelineItemObserver
import app.timeline.TimelineViewListener
import com.quaranix.fruitcompany.engage.android.R

/**
 * The rows of a timeline: author, text or shared content, like and comment counts. A row tap opens
 * the item, the like button toggles the like, the author opens the sender.
 */
class TimelineAdapter(
    val owner: LifecycleOwner,
    val imageLoader: ImageLoader,
    val contact: LiveData<*>?,
    val sharedPreferencesStorage: AppPreferences,
    val timelineActionListener: TimelineActionListener,
    val topBinder: Any?,
    val timelineViewListener: TimelineViewListener,
    val publishCallback: TimelineCallback,
    val toggleLikeCallback: TimelineItemObserver,
    val toggleSubscriptionCallback: TimelineItemCallback,
    val mentionClickListener: Any?,
    val contentClickListener: Any?,
    val linkClickListener: Any?,
    val isReportingAllowed: Any?,
    val emptyListDecoration: Any?,
    val channelState: Any?,
    val itemVisibilityListener: Any?,
    val translationsRepository: TranslationsRepository,
) : PagedListAdapter<TimelineUIListItem, TimelineAdapter.RowHolder>(DIFF) {

    /** Opens an item. */
    fun interface ItemListener {
        fun onItemClick(item: TimelineUIListItem)
    }

    /** What a row tap does; the fragment sets it. */
    var itemListener: ItemListener = ItemListener { timelineViewListener.onItemBound(it) }

    /** Refreshes the whole timeline; the fragment sets it. */
    var refresher: Refreshable = object : Refreshable {
        // The default does nothing until a refresher is set.
        override fun refresh() {}
    }

    /**
     * Looks up its views once, when the holder is created; uiListItem holds the item last bound to
     * it.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.timelineItemAuthor)
        val text: TextView = view.findViewById(R.id.timelineItemText)
        val likeButton: TextView = view.findViewById(R.id.likeButton)
        val likeCount: TextView = view.findViewById(R.id.likeCount)
        val commentCount: TextView = view.findViewById(R.id.commentCount)
        var uiListItem: TimelineUIListItem? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A null item, as a paged list gives for a placeholder, leaves the holder as it was.
        val listItem = getItem(position) ?: return
        val item = listItem.timelineItem
        holder.uiListItem = listItem
        holder.author.text = item.author?.displayName ?: ""
        val data = item.data
        // The first non-null text wins: the shared content's text, then the item's own text, then
        // an event title, then a page name or else a workspace name, then an article title. A
        // share without text on an item whose own text is "Hi" shows "Hi".
        holder.text.text = item.relevantShare?.data?.text
            ?: data?.text
            ?: data?.event?.title
            ?: (data?.page ?: data?.workspace)?.name
            ?: data?.article?.title
            ?: ""
        val likes = item.likeCountResponse
        holder.likeCount.text = (likes?.count ?: 0).toString()
        holder.likeButton.isSelected = likes?.likedBySender == true
        // Liking is allowed unless the permissions forbid it explicitly or the item is restricted;
        // missing permissions or a missing restriction flag leave the button enabled.
        holder.likeButton.isEnabled = item.permissions?.like != false && item.restricted != true
        holder.commentCount.text = item.commentCount.toString()
        holder.itemView.setOnClickListener { itemListener.onItemClick(listItem) }
        holder.likeButton.setOnClickListener { toggleLikeCallback.onItemChanged(listItem) }
        holder.author.setOnClickListener {
            item.author?.let { author ->
                publishCallback.publish(app.model.Sender(id = author.id, slug = author.slug, displayName = author.displayName, typeName = author.typeName))
            }
        }
        // Runs on every bind, so binding the same item again, after scrolling back or after a
        // content change, reports it again.
        timelineViewListener.onItemBound(listItem)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<TimelineUIListItem>() {
            override fun areItemsTheSame(oldItem: TimelineUIListItem, newItem: TimelineUIListItem) =
                oldItem.timelineItem.id == newItem.timelineItem.id

            override fun areContentsTheSame(oldItem: TimelineUIListItem, newItem: TimelineUIListItem) =
                oldItem == newItem
        }
    }
}
