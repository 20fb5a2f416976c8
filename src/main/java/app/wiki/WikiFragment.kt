/*
 * Hosts a paged article list. onCreateView inflates the binding and attaches a WikiListAdapter to
 * its list with a vertical LinearLayoutManager. show observes the given LiveData for the view's
 * lifetime through a DispatchingObserver, which is handed the fragment and its binding, so show
 * may only be called after onCreateView. Inside the adapter, an AsyncPagedListDiffer computes row
 * changes in the background and reports them through AdapterListUpdateCallback, so only the
 * changed rows are updated.
 */
package app.wiki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.DispatchingObserver
import app.databinding.WikiBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * A paged list of wiki articles with its empty state, progress and pull-to-refresh; [show] binds it
 * to the articles to list.
 */
class WikiFragment : Fragment() {

    /** The article rows; [differ] takes the pages. */
    class WikiListAdapter : RecyclerView.Adapter<WikiListAdapter.ArticleViewHolder>() {

        val differ = AsyncPagedListDiffer(
            AdapterListUpdateCallback(this),
            AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<Any>() {
                // Two items count as the same row only when both are WikiArticles with equal ids.
                // The trailing type check stops two non-article items, whose ids both read as
                // null, from matching.
                override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                    (oldItem as? WikiArticle)?.id == (newItem as? WikiArticle)?.id && oldItem is WikiArticle
                // Contents are compared with equals, so a changed article rebinds its row.
                override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            }).build()
        )

        override fun getItemCount() = differ.itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArticleViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            // Items that are not WikiArticles, including placeholders that the differ returns as
            // null, show no title.
            holder.title.text = (differ.getItem(position) as? WikiArticle)?.title
        }

        class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
        }
    }

    val adapter = WikiListAdapter()

    lateinit var binding: WikiBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WikiBinding.inflate(inflater, container, false)
        binding.list.layoutManager = LinearLayoutManager(inflater.context)
        binding.list.adapter = adapter
        return binding.root
    }

    /** Lists [articles] while the view exists. */
    @Suppress("UNCHECKED_CAST")
    fun show(articles: LiveData<out PagedList<*>>) {
        (articles as LiveData<Any?>).observe(viewLifecycleOwner, DispatchingObserver(this, binding))
    }
}
