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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val binding = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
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
        binding.time.text = if (date != null && date > 0) DateUtils.getRelativeTimeSpanString(date) else ""
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<NewsItem>() {
            override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem) = oldItem.news.id == newItem.news.id
            override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem) = oldItem == newItem
        }
    }
}
