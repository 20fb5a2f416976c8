/*
 * Binds page items from a paged list into PageViewHolder rows for a RecyclerView. Each holder is
 * built once with the shared image loader, action listener and translations repository, and its
 * click action is wired when it is created; binding a position then only passes the item to the
 * holder. Stable ids let RecyclerView keep rows matched to pages across list updates, and a single
 * DiffCallback instance decides which items changed.
 */
package com.quaranix.messenger.android.feature.evtaria

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedListAdapter
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.databinding.PageItemBinding
import app.image.ImageLoader
import app.evtaria.PageActionListener
import app.evtaria.PageClickAction
import app.evtaria.PageClickListener
import app.evtaria.PageItem
import app.evtaria.PageViewHolder
import recycler.DiffCallback
import app.repository.TranslationsRepository

class PageAdapter(
    lifecycleOwner: LifecycleOwner,
    pageItemClickedHandler: PageClickListener,
    imageLoader: ImageLoader,
    onActionClickPage: PageActionListener,
    translationsRepository: TranslationsRepository
) : BasePagedListAdapter<PageItem, PageViewHolder>(DIFF_CALLBACK, lifecycleOwner) {
    private val lifecycleOwner: LifecycleOwner = lifecycleOwner
    val itemClickedHandler: PageClickListener = pageItemClickedHandler
    private val imageLoader: ImageLoader = imageLoader
    private val actionClickHandler: PageActionListener = onActionClickPage
    private val translationsRepository: TranslationsRepository = translationsRepository

    /** What the list-state observer (app.evtaria.EvtaRiaObserver) submits a new list through: this adapter. */
    @JvmField
    val differ: PagedListAdapter<PageItem, PageViewHolder> = this

    init {
        // RecyclerView.Adapter throws if this is changed after observers are registered, so it is
        // set in init; getItemId below supplies the ids.
        setHasStableIds(true)
    }

    /**
     * For a missing id, position 3 gives 2147483651, which is above every Int hash, so these
     * fallback ids never match a hashed one.
     */
    override fun getItemId(position: Int): Long {
        // The id is the hash of the page id, widened to Long. A null item or a null page id gets
        // an id above the Int range, taken from its position.
        return getItem(position)?.let { pageItem ->
            pageItem.page.id?.hashCode()?.toLong()
        } ?: (Int.MAX_VALUE.toLong() + 1L + position)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = PageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Lets LiveData used in the row's layout bindings update with the screen's lifecycle.
        binding.lifecycleOwner = lifecycleOwner
        val vh = PageViewHolder(binding, imageLoader, actionClickHandler, translationsRepository)
        bindClickListener(vh, PageClickAction(vh, this))
        return vh
    }

    private class DiffItemCallback : DiffCallback<PageItem>()

    companion object {
        private val DIFF_CALLBACK: DiffCallback<PageItem> = DiffItemCallback()
    }
}
