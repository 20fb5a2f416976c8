/*
 * Keeps the article list in a private field and serves it through a RecyclerView adapter that the
 * fragment installs on its list. The fragment passes each emitted resource to show, which swaps in
 * the new list and redraws every row. Each bound row inflates the article item layout, fills in
 * title, author and date, and sends its tap back to the fragment's openArticle.
 */
package app.wiki

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.Resource
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import java.text.DateFormat
import java.util.Date

/** Shows the wiki app's articles in [fragment]'s list: title, author and date per row. */
class WikiAppPresenter(
    private val fragment: WikiAppFragment,
    private val translationsRepository: TranslationsRepository,
) {
    private var articles: List<WikiArticle> = emptyList()

    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = articles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_wiki_article, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val article = articles[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.wikiArticleItemTitle).text = article.title
            // The author's display name comes first. The stored sender name is used when the
            // author is null or has no display name.
            view.findViewById<TextView>(R.id.wikiArticleItemSender).text = article.author?.displayName ?: article.senderName
            view.findViewById<TextView>(R.id.wikiArticleItemDate).apply {
                text = article.modified?.let { DateFormat.getDateInstance().format(Date(it)) }
                // With no modified time, the date view is hidden. Visibility is set in both
                // branches because a recycled row may still carry the previous article's state.
                visibility = if (article.modified == null) View.GONE else View.VISIBLE
            }
            view.setOnClickListener { fragment.openArticle(article) }
        }
    }

    /** A loaded list replaces the rows; loading and errors keep what is shown. */
    fun show(resource: Resource<List<WikiArticle>>) {
        val data = resource.data ?: return
        articles = data
        // Refreshes the whole list without diffing, so every visible row is rebound.
        adapter.notifyDataSetChanged()
    }
}
