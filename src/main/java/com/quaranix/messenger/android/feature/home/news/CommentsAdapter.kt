/*
 * Shows comments in a paged RecyclerView: each row inflates a comment layout, sets up a nested
 * vertical attachments list, and wraps the binding with shared collaborators in a
 * CommentViewHolder. Binding hands the item at the row's position to that holder. Row identity
 * across refreshes comes from getItemId together with stable ids enabled at construction, while
 * content diffing uses one NewsItemDiffCallback kept in the companion.
 */
package com.quaranix.messenger.android.feature.home.news

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.timeline.TimelineCallback

import app.article.CommentAttachmentsAdapter
import app.article.CommentListItem
import app.article.CommentViewHolder
import app.article.NewsItemDiffCallback
import app.article.ValuePairListener

import app.channel.details.AttachmentOpener
import app.channel.details.NameCallback

import app.data.AppPreferences

import app.databinding.CommentItemBinding

import app.repository.TranslationsRepository

import app.sync.FileTransferManager
import app.sync.PreviewManager

import com.quaranix.messenger.android.util.BasePagedListAdapter

import io.noties.markwon.Markwon

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.list.CommentViewHolderBase

import app.image.ImageLoader

class CommentsAdapter(
    private val imageLoader: ImageLoader,
    private val sharedPrefsStorage: AppPreferences,
    private val fileTransferManager: FileTransferManager,
    private val previewManager: PreviewManager,
    private val fileSharingManager: AttachmentOpener,
    private val fragment: Fragment,
    private val linkClickedHandler: NameCallback,
    private val onClickSender: TimelineCallback,
    lifecycleOwner: LifecycleOwner,
    private val openImageHandler: ValuePairListener,
    private val attachmentsSpacingItemDecoration: RecyclerView.ItemDecoration,
    private val translationsRepository: TranslationsRepository,
) : BasePagedListAdapter<CommentListItem, CommentViewHolderBase>(DIFF_CALLBACK, fragment),
    KoinComponent {
    /**
     * Resolved from Koin on first access, which is the first onCreateViewHolder call; every holder
     * then shares this one renderer.
     */
    private val markwon: Markwon by inject()

    /**
     * Stable ids must be switched on before the adapter is attached to a RecyclerView, so it
     * happens at construction; rows are then matched through getItemId rather than by position
     * alone.
     */
    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: CommentViewHolderBase, position: Int) {
        // The item may be a null placeholder, as getItemId also allows for.
        holder.bind(getItem(position))
    }

    /**
     * Ids are the hash of the comment uid, so they stay the same across list refreshes; items with
     * no uid, including null placeholders, get an id above the Int range, taken from their position.
     */
    override fun getItemId(position: Int): Long =
        getItem(position)?.comment?.id?.hashCode()?.toLong() ?: (Int.MAX_VALUE.toLong() + 1L + position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolderBase {
        val binding =
            CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Data-bound expressions in the row follow the lifecycle found on the parent view tree.
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        binding.attachments.apply {
            // Calls requireContext, so this throws if the fragment is not attached when a row is
            // created.
            layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(attachmentsSpacingItemDecoration)
            // Each row gets its own attachments adapter, while one decoration instance is added to
            // every nested list.
            adapter = CommentAttachmentsAdapter()
        }

        return CommentViewHolder(
            binding = binding,
            imageLoader = imageLoader,
            sharedPrefsStorage = sharedPrefsStorage,
            markwon = markwon,
            linkClickedHandler = linkClickedHandler,
            onClickSender = onClickSender,
            fragment = fragment,
            translationsRepository = translationsRepository,
        )
    }

    override fun onViewRecycled(holder: CommentViewHolderBase) {
        super.onViewRecycled(holder)
    }

    companion object {
        /**
         * A single diff callback instance is shared by all adapters.
         */
        private val DIFF_CALLBACK = NewsItemDiffCallback()
    }
}
