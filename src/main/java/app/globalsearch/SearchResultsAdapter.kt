/*
 * Turns a flat list of search result items into RecyclerView rows. getItemViewType returns a
 * layout resource id for each item kind, and articles and communities share one id.
 * onCreateViewHolder maps that id back to a holder built on a matching binding. Clickable rows get
 * a listener that is given the adapter and the holder, through which it can reach the items and
 * the two callback fields. onBindViewHolder then hands each item to its holder as a
 * UiModelViewHolder.
 */
package app.globalsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DateItemBinding
import app.databinding.GlobalSearchFooterBinding
import app.databinding.GlobalSearchSenderBinding
import app.databinding.ImageItemBinding
import app.databinding.SenderRecipientBinding
import app.databinding.TranslationItemBinding
import search.SearchResultItems
import app.image.ImageLoader
import app.moreoptions.ui.DateDetailsViewHolder
import app.moreoptions.ui.MultiModeViewHolder
import app.moreoptions.ui.SenderRecipientViewHolder
import app.moreoptions.ui.UiModelViewHolder
import app.repository.TranslationsRepository
import app.util.ViewGroupUtils
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R

/**
 * Both callbacks are exposed as plain public fields, so listeners that receive this adapter can
 * read them.
 */
class SearchResultsAdapter(
    val translationsRepository: TranslationsRepository,
    val imageLoader: ImageLoader,
    @JvmField
    val onClickShowAll: GlobalSearchActionListener,
    @JvmField
    val onClickSearchResult: GlobalSearchItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and the bind path read this list directly; there is no setter, so code that
     * changes it must also call the RecyclerView notify methods before rows update.
     */
    @JvmField
    val items = ArrayList<SearchResultItems>()

    override fun getItemCount(): Int = items.size

    /**
     * Returns a layout id; for example, a Post gives adapter_item_global_search_timeline_post. The
     * when has no else, so a new SearchResultItems subtype must get a layout here before the code
     * compiles.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SearchResultItems.Header -> R.layout.adapter_item_global_search_header
            is SearchResultItems.Footer -> R.layout.adapter_item_global_search_footer
            is SearchResultItems.Sender -> R.layout.adapter_item_global_search_sender
            is SearchResultItems.Article, is SearchResultItems.Community -> R.layout.adapter_item_global_search_article
            is SearchResultItems.File -> R.layout.adapter_item_global_search_file
            is SearchResultItems.Post -> R.layout.adapter_item_global_search_timeline_post
        }
    }

    /**
     * Every holder is cast to UiModelViewHolder, so each branch of onCreateViewHolder must return
     * a class that implements it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UiModelViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // Articles and communities both land here and share the DateItemBinding row.
            R.layout.adapter_item_global_search_article -> {
                return DateDetailsViewHolder(
                    DateItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ).apply {
                    // Item rows pass 1 to the listener; the footer passes 0.
                    ViewUtils.bindClick(itemView, ItemClickListener(this@SearchResultsAdapter, this, 1))
                }
            }

            // Files get an ImageItemBinding row, and the image loader goes to the holder.
            R.layout.adapter_item_global_search_file -> {
                return MultiModeViewHolder(
                    ImageItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    imageLoader
                ).apply {
                    ViewUtils.bindClick(itemView, ItemClickListener(this@SearchResultsAdapter, this, 1))
                }
            }

            R.layout.adapter_item_global_search_footer -> {
                return MultiModeViewHolder(
                    GlobalSearchFooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // The footer binding gets the lifecycle owner found from the parent, so
                        // LiveData expressions in its layout can update the row while that owner
                        // is active.
                        lifecycleOwner = ViewGroupUtils.findLifecycleOwner(parent)
                    },
                    translationsRepository
                ).apply {
                    ViewUtils.bindClick(
                        itemView,
                        ItemClickListener(this@SearchResultsAdapter, this, 0)
                    )
                }
            }

            // Header rows get no click listener, so tapping them does nothing here.
            R.layout.adapter_item_global_search_header -> {
                return MultiModeViewHolder(
                    TranslationItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // Uses the same lifecycle owner lookup as the footer, for the same reason.
                        lifecycleOwner = ViewGroupUtils.findLifecycleOwner(parent)
                    },
                    translationsRepository
                )
            }

            R.layout.adapter_item_global_search_sender -> {
                return MultiModeViewHolder(
                    GlobalSearchSenderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    imageLoader
                ).apply {
                    ViewUtils.bindClick(itemView, ItemClickListener(this@SearchResultsAdapter, this, 1))
                }
            }

            // Posts use a SenderRecipientBinding row with the image loader.
            R.layout.adapter_item_global_search_timeline_post -> {
                return SenderRecipientViewHolder(
                    SenderRecipientBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    imageLoader
                ).apply {
                    ViewUtils.bindClick(itemView, ItemClickListener(this@SearchResultsAdapter, this, 1))
                }
            }

            else -> return MultiModeViewHolder(
                GlobalSearchFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                translationsRepository
            ).apply {
                ViewUtils.bindClick(itemView, SearchFooterClickListener(this@SearchResultsAdapter, this, 1))
            }
        }
    }
}
