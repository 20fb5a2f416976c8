/*
 * Paged search results. update hands each PagedList to PagedListAdapter, which diffs it against
 * the old list with DIFF off the main thread and loads items as rows are asked for. A row's view
 * type comes from what the item wraps. Both view holders share one layout and the binding in
 * ResultViewHolder. Each holder keeps the item it is bound to, so the click listener set once in
 * init acts on whatever item is bound when it is tapped.
 */
package com.quaranix.messenger.android.feature.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.communities.CommunityClickListener
import app.evtaria.PageClickListener
import app.image.ImageLoader
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import search.OnSearchFilterClickListener
import search.SearchableItem

/**
 * Results of the page or community search: one row per page or community; a tap opens it.
 */
class SearchAdapter(
    val pageClickListener: PageClickListener,
    val imageLoader: ImageLoader,
    val communityClickListener: CommunityClickListener,
    val filterClickListener: OnSearchFilterClickListener
) : PagedListAdapter<SearchableItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * A null list clears the results.
     */
    fun update(items: PagedList<SearchableItem>?) = submitList(items)

    /**
     * getItem returns null for a placeholder that is not loaded yet, and such a row, like anything
     * that is not a community, gets the page type.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position)?.identifiable is search.CommunityResult) TYPE_COMMUNITY else TYPE_PAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_search_result, parent, false)
        // Only these two holder types exist, so the when in onBindViewHolder needs no other
        // branch.
        return if (viewType == TYPE_COMMUNITY) CommunityViewHolder(view) else PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is PageViewHolder -> holder.bind(item)
            is CommunityViewHolder -> holder.bind(item)
        }
    }

    abstract inner class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var searchableItem: SearchableItem? = null
        val title: TextView = view.findViewById(R.id.searchResultTitle)
        val image: ImageView = view.findViewById(R.id.searchResultImage)

        /**
         * Cancels any load still going into this view and blanks it first, so a recycled row never
         * keeps the previous row's avatar when the new item has none.
         */
        fun bind(item: SearchableItem?) {
            searchableItem = item
            imageLoader.requestManager.clear(image)
            image.setImageDrawable(null)
            when (val value = item?.identifiable) {
                is Page -> {
                    // Falls back from displayName to name to an empty title.
                    title.text = value.displayName ?: value.name ?: ""
                    value.imageUrls?.avatar?.let { imageLoader.load(it).into(image) }
                }
                is search.CommunityResult -> {
                    // Shadows the outer value with the wrapped community for the rest of the
                    // branch.
                    val value = value.community
                    title.text = value.title
                    value.imageUrls?.avatar?.let { imageLoader.load(it).into(image) }
                }
                else -> title.text = ""
            }
        }
    }

    inner class PageViewHolder(view: View) : ResultViewHolder(view) {
        init {
            // The safe cast makes a tap on a placeholder row, or on an item of another kind, do
            // nothing.
            view.setOnClickListener { (searchableItem?.identifiable as? Page)?.let { pageClickListener.onPageClicked(it) } }
        }
    }

    inner class CommunityViewHolder(view: View) : ResultViewHolder(view) {
        init {
            view.setOnClickListener { (searchableItem?.identifiable as? search.CommunityResult)?.let { communityClickListener.onCommunityClicked(it.community) } }
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType.
         */
        private const val TYPE_PAGE = 0
        private const val TYPE_COMMUNITY = 1

        private val DIFF = object : DiffUtil.ItemCallback<SearchableItem>() {
            // Identity is compared through getItemId and contents through equals, so a changed
            // item with the same id is rebound in place.
            override fun areItemsTheSame(oldItem: SearchableItem, newItem: SearchableItem) = oldItem.getItemId() == newItem.getItemId()
            override fun areContentsTheSame(oldItem: SearchableItem, newItem: SearchableItem) = oldItem == newItem
        }
    }
}
