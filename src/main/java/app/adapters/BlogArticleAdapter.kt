/*
 * Displays a list of Article records in a RecyclerView, one inflated blog-item layout per row. The
 * adapter owns a private list that submitList replaces wholesale, and onBindViewHolder reads it by
 * position to fill the title, relative date, author, optional thumbnail, initials avatar and
 * description. The display flags given to the adapter are copied onto each view holder when it is
 * created, and binding reads them from the holder. Row taps go through an ItemClickListener built
 * from the holder and the bound article.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.async.formatRelativeDate
import app.databinding.LatestBlogWidgetItemViewBinding
import app.image.ImageLoader
import app.models.Article
import app.observer.ItemClickListener
import chat.view.padding
import com.quaranix.messenger.android.feature.Navigator
import java.util.Locale

/**
 * Articles Adapter
 */
class BlogArticleAdapter(
    private val imageLoader: ImageLoader,
    private val navigator: Navigator,
    private val showThumbnails: Boolean,
    private val showBookmarks: Boolean,
    private val compact: Boolean
) :
    RecyclerView.Adapter<BlogArticleAdapter.ArticleViewHolder>() {

    /**
     * Backing store for the rows; only submitList changes it, and each change is followed by a
     * full refresh.
     */
    private val items: MutableList<Article> = mutableListOf()

    init {
        // Stable ids let RecyclerView tie views and animations to an article rather than to a
        // position, which requires getItemId to return the same value for the same article.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // The value comes from the hashCode of the article id widened to Long, so reordering the
        // list leaves each article's id unchanged.
        return items[position].id.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = LatestBlogWidgetItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ArticleViewHolder(
            binding,
            imageLoader,
            navigator,
            showThumbnails,
            showBookmarks,
            compact
        )
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = items[position]
        val articleBlock = holder.binding.contentInclude
        articleBlock.title.apply {
            text = article.title
            // Reset on every bind so the title is never cut off by a line count.
            maxLines = Int.MAX_VALUE
        }

        articleBlock.date.apply {
            // A null date shows as empty text, so a recycled view does not keep the previous row's
            // date.
            text = article.date?.formatRelativeDate() ?: ""
        }

        articleBlock.author.apply {
            text = article.author
        }

        val image = articleBlock.image

        // The thumbnail shows only when the flag is on and both the thumbnail id and version are
        // present; otherwise GONE collapses the image so it takes no space.
        if (holder.showThumbnails && article.thumbnailId != null && article.thumbnailVersion != null) {
            image.visibility = View.VISIBLE
            holder.imageLoader
                .load(article.thumbnailUrl())
                .into(image)
        } else {
            image.visibility = View.GONE
        }

        if (holder.compact) {
            articleBlock.blogArticleContainerLayout.padding(
                left = 16,
                top = 0,
                right = 16,
                bottom = 0
            )
        } else {
            articleBlock.blogArticleContainerLayout.padding(
                left = 0,
                top = 0,
                right = 0,
                bottom = 0
            )
        }

        if (holder.compact) {
            articleBlock.blogArticleContainerLayout.padding(
                left = 16,
                top = 0,
                right = 16,
                bottom = 0
            )
        } else {
            articleBlock.blogArticleContainerLayout.padding(
                left = 0,
                top = 0,
                right = 0,
                bottom = 0
            )
        }
        // The initial is the author's first character, uppercased in the default locale; an empty
        // author gives an empty string.
        holder.imageLoader.showInitials(
            null,
            article.author.take(1).uppercase(Locale.getDefault()),
            null,
            articleBlock.avatarBackground,
            articleBlock.avatarBorder
        )

        articleBlock.description.apply {
            maxLines = Int.MAX_VALUE
            visibility = if (holder.showDescription) View.VISIBLE else View.GONE
            text = article.summary
        }

        // Each bind sets a new listener, which replaces the one left by the row's previous
        // article.
        articleBlock.root.setOnClickListener(ItemClickListener(holder, article))


    }

    @Synchronized
    fun submitList(
        articles: List<Article>?
    ) {
        // Clearing first means a null argument leaves the adapter empty rather than keeping the
        // old rows.
        items.clear()
        if (articles != null) {
            items.addAll(articles)
        }

        // Every row is redrawn because no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    class ArticleViewHolder(
        val binding: LatestBlogWidgetItemViewBinding,
        val imageLoader: ImageLoader,
        val navigator: Navigator,
        val showThumbnails: Boolean,
        val showDescription: Boolean,
        val compact: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }
}
