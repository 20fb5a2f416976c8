/*
 * Adapts a paged list of CommunityItem rows to CommunityViewHolder, with an AsyncPagedListDiffer
 * doing the diffing. Callers push pages through differ, since the adapter has no submit method of
 * its own. Each holder is wired once, when it is created. The row and the join and cancel-request
 * buttons go through CommunityMenuClickListener with a numeric code. The other buttons call
 * actionListener directly with the holder's current item. Binding only hands the item to the
 * holder, so every listener acts on whatever item was last bound.
 */
package com.quaranix.messenger.android.feature.communities

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.AsyncPagedListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.communities.CommunityActionListener
import app.communities.CommunityItem
import app.communities.CommunityMenuClickListener
import app.communities.CommunityViewHolder
import app.databinding.CommunityItemBinding
import app.image.ImageLoader
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

/**
 * The paged communities list of one local type. Row taps open the community; the row's buttons
 * join, request access, accept or reject an invitation and leave, through [actionListener].
 */
class CommunitiesAdapter(
    val lifecycleOwner: LifecycleOwner,
    itemActionListener: CommunityActionListener,
    val imageLoader: ImageLoader,
    val localType: CommunityLocalType,
    val translationsRepository: TranslationsRepository
) : RecyclerView.Adapter<CommunityViewHolder>() {

    @JvmField
    val actionListener: CommunityActionListener = itemActionListener

    /**
     * Rows match by community id. Their contents match by equals, so any changed field of the same
     * community rebinds its row.
     */
    val differ = AsyncPagedListDiffer(this, object : DiffUtil.ItemCallback<CommunityItem>() {
        override fun areItemsTheSame(oldItem: CommunityItem, newItem: CommunityItem) =
            oldItem.community.id == newItem.community.id

        override fun areContentsTheSame(oldItem: CommunityItem, newItem: CommunityItem) = oldItem == newItem
    })

    /**
     * The differ's count includes the placeholders of pages not yet loaded when the paged list
     * enables them, so it can exceed the number of loaded items.
     */
    override fun getItemCount(): Int = differ.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
        val binding = CommunityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Set so that the LiveData bindings in the row layout update only while the owner's
        // lifecycle is active.
        binding.lifecycleOwner = lifecycleOwner
        return CommunityViewHolder(binding, imageLoader, localType, translationsRepository).apply {
            // The codes 0, 1 and 4 choose what CommunityMenuClickListener does for the row tap,
            // the join button and the cancel-request button.
            itemView.setOnClickListener(CommunityMenuClickListener(this, this@CommunitiesAdapter, 0))
            itemView.findViewById<android.view.View>(R.id.communityJoinButton)
                .setOnClickListener(CommunityMenuClickListener(this, this@CommunitiesAdapter, 1))
            itemView.findViewById<android.view.View>(R.id.communityRequestAccessButton)
                .setOnClickListener { item?.let { actionListener.onRequestAccessClicked(it.community) } }
            itemView.findViewById<android.view.View>(R.id.communityAcceptInviteButton)
                .setOnClickListener { item?.let { actionListener.onAcceptClicked(it.community) } }
            itemView.findViewById<android.view.View>(R.id.communityRejectInviteButton)
                .setOnClickListener { item?.let { actionListener.onRejectClicked(it.community) } }
            itemView.findViewById<android.view.View>(R.id.communityAlreadyMember)
                .setOnClickListener { item?.let { actionListener.onLeaveClicked(it.community) } }
            itemView.findViewById<android.view.View>(R.id.communityCancelMembershipRequestButton)
                .setOnClickListener(CommunityMenuClickListener(this, this@CommunitiesAdapter, 4))
        }
    }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        // getItem returns null for an unloaded placeholder. It also lets the differ load pages
        // around this position.
        holder.bind(differ.getItem(position))
    }
}
