/*
 * Shows wiki articles in a RecyclerView, each row with a title, a sender, a relative update time
 * and a more button. Holders are inflated once and rebound for each position. Tapping the sender
 * opens that profile through the Navigator, and tapping the more button opens the article URL
 * externally.
 */
package app.ralroto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WikiArticleItemBinding
import app.async.formatRelativeTime
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

class WikiArticleAdapter(private val navigator: Navigator, val translationsRepository: TranslationsRepository) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  init {
    // Stable ids let RecyclerView keep views across data changes, and getItemId derives them from
    // the article id hash.
    setHasStableIds(true)
  }

  /**
   * Callers change this list directly and must notify the adapter themselves, since no method here
   * does.
   */
  val articles = mutableListOf<WikiArticleWidget>()

  override fun getItemCount(): Int {
    return articles.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = WikiArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return WikiArticleViewHolder(binding, navigator, translationsRepository)
  }

  override fun getItemId(position: Int): Long {
    return articles[position].articleId.hashCode().toLong()
  }

  class WikiArticleViewHolder(val binding: WikiArticleItemBinding, val navigator: Navigator, val translationRepository: TranslationsRepository) : RecyclerView.ViewHolder(binding.root)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    /**
     * The cast holds because onCreateViewHolder only ever creates a WikiArticleViewHolder.
     */
    val viewHolder = holder as WikiArticleViewHolder
    val item = articles[position]
    viewHolder.binding.run {
      titleView.text = item.title
      senderView.apply {
        text = item.senderName
        setOnClickListener {
          viewHolder.navigator.openProfile(item.senderId)
        }
      }
      // The date text is empty when the article has no update time.
      dateView.text = item.updated?.let { formatRelativeTime(it, viewHolder.binding.root.resources) }
      moreView.apply {
        setOnClickListener {
          // Without a URL the click does nothing.
          item.url?.let {
            it.toUri().launchExternalTabsOrChooser(this.context, viewHolder.translationRepository.getString(R.string.article_open_in_browser))
          }
        }
      }
    }
  }
}
