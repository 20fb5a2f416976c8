/*
 * Binds paged news items to rows, and also shows a plain list through the same paging path. Paged
 * data arrives through updateData; a fixed list goes through submitList, which wraps it in
 * FixedList and a PagedList. Either way, DIFF compares old and new items by article id and by
 * equality, and onBindViewHolder fills the binding from the item's news.
 */
package com.quaranix.messenger.android.feature.home.news

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.article.NewsClickListener
import app.article.NewsItemBinding
import app.article.NewsItemListener
import app.data.NewsItem
import app.image.ImageLoader

/**
 * The rows of a news list: title, teaser, sender and date of each article. A tap opens the
 * article.
 */
class NewsAdapter(
    val lifecycleOwner: LifecycleOwner,
    @JvmField val listener: NewsItemListener,
    val imageLoader: ImageLoader,
    val preferences: Any?
) : PagedListAdapter<NewsItem, NewsAdapter.NewsViewHolder>(DIFF) {

    var searchQuery: String? = null
    var pageId: String? = null
    var pageTitle: String? = null
    var showFeedSplitter: Boolean? = false
    var communityName: String? = null

    class NewsViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateData(items: PagedList<NewsItem>?) = submitList(items)

    fun clear() = submitList(null)

    /** Shows a fixed list of articles (not a paged query). */
    fun submitList(items: List<NewsItem>) {
        val main = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor()
        /**
         * Pages hold 12 items. Notify and fetch both run on the main-thread executor, which is
         * enough because the data is already in memory.
         */
        super.submitList(PagedList.Builder(FixedList(items), 12).setNotifyExecutor(main).setFetchExecutor(main).build())
    }

    private class FixedList(private val list: List<NewsItem>) : androidx.paging.PositionalDataSource<NewsItem>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<NewsItem>) {
            // The helpers clamp to the list size. With 30 items and the default initial hint of 36
            // (three pages) at position 0, the result is subList(0, 30).
            val position = computeInitialLoadPosition(params, list.size)
            callback.onResult(list.subList(position, position + computeInitialLoadSize(params, position, list.size)), position, list.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<NewsItem>) =
            callback.onResult(list.subList(minOf(list.size, params.startPosition), minOf(list.size, params.startPosition + params.loadSize)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val binding = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listener is attached once per holder, not on each bind, and it is given the binding
        // rather than an item.
        binding.root.setOnClickListener(NewsClickListener(binding, this, 0))
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.item = item
        val article = item?.news
        binding.title.text = article?.title ?: ""
        binding.teaser.text = article?.teaserText ?: ""
        binding.senderName.text = article?.author?.displayName ?: article?.senderName ?: ""
        val date = article?.publishDate ?: article?.created
        // A missing or non-positive date shows nothing; any other date is shown relative to now,
        // such as "3 hours ago".
        binding.time.text = if (date != null && date > 0) DateUtils.getRelativeTimeSpanString(date) else ""
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<NewsItem>() {
            override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem) = oldItem.news.id == newItem.news.id
            override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem) = oldItem == newItem
        }
    }
}
