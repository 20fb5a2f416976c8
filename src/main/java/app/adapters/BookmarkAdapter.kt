/*
 * Shows saved Bookmark entries as rows with a title, a one-letter initial and an icon that marks
 * links outside the configured domain. The list is a public mutable property that binding reads by
 * position. Each holder carries the URL navigator and the preferences, so binding and the click
 * listener can reach them.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UrlNavigator
import app.data.AppPreferences
import app.databinding.BookmarkItemBinding
import app.observer.ItemClickListener
import com.quaranix.messenger.android.io.persistence.data.Bookmark
import java.net.URI

class BookmarkAdapter(
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage: AppPreferences
) : RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

    /**
     * This list is public and mutable, and nothing here notifies the adapter, so callers that
     * change it must call the notify methods themselves.
     */
    val bookmarks = mutableListOf<Bookmark>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookmarkViewHolder {
        val binding = BookmarkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BookmarkViewHolder(
            binding,
            urlNavigator,
            sharedPrefsStorage
        )
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    override fun onBindViewHolder(
        holder: BookmarkViewHolder,
        position: Int
    ) {
        val bookmark = bookmarks[position]
        val v = holder.binding
        with(holder.itemView) {
            // When the title is empty, the URL is used for both the label and the initial letter.
            if (bookmark.title.isNotEmpty()) {
                v.title.text = bookmark.title
                v.initial.text = bookmark.title.first().uppercaseChar().toString()
            } else {
                v.title.text = bookmark.url
                v.initial.text = bookmark.url.first().uppercaseChar().toString()
            }
            val url = bookmark.url
            val domain = holder.sharedPrefsStorage.getDomain()
            // The icon is hidden only when the URL is non-empty, parses as a URI, and has a host
            // equal to the domain stored in preferences. Any exception while parsing counts as
            // external, so for an unparsable URL the icon stays visible.
            v.externalLinkIcon.isVisible =
                !(url != null && url.isNotEmpty() && try {
                    URI(url).host == domain
                } catch (ex: Exception) {
                    false
                })
        }

        val clickListener = ItemClickListener(bookmark, holder)
        holder.itemView.setOnClickListener(clickListener)
    }

    class BookmarkViewHolder(
        val binding: BookmarkItemBinding,
        val urlNavigator: UrlNavigator,
        val sharedPrefsStorage: AppPreferences
    ) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }
}
