/*
 * Backs a RecyclerView of liker rows with a plain list that submitList swaps whole, then redraws
 * every row. Each LikeItemViewHolder gets the adapter itself as its coroutine scope, so anything a
 * row launches runs on apiDispatcher under a job parented to the view model's job. Because that
 * job is a SupervisorJob, one failing child coroutine does not cancel the other rows' work.
 */
package com.quaranix.messenger.android.feature.likes

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.likes.sheet.LikeItem
import app.likes.sheet.LikeItemViewHolder
import app.likes.sheet.LikesViewModel
import app.timeline.TimelineCallback
import com.quaranix.fruitcompany.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The rows of the likers sheet; the rows look up contacts on [apiDispatcher]. */
class LikesAdapter(
    private val activity: Activity,
    private val imageLoader: ImageLoader,
    private val apiDispatcher: CoroutineContext,
    val viewModel: LikesViewModel,
    private val onClickSender: TimelineCallback
) : RecyclerView.Adapter<LikeItemViewHolder>(), CoroutineScope {

    /** A child of the sheet's view model job: the contact lookups end when the sheet is gone. */
    private val job = SupervisorJob(viewModel.viewModelScope.coroutineContext[Job])
    /**
     * Recomputed on each read: every launch from a row runs off the main thread and is cancelled
     * along with the parent job.
     */
    override val coroutineContext: CoroutineContext get() = apiDispatcher + job

    private var items: List<LikeItem> = emptyList()

    /**
     * No diffing: the reference is replaced and every visible row is rebound, so an empty list
     * clears the sheet.
     */
    fun submitList(list: List<LikeItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inflates with the activity, and passes the adapter as the scope the holder launches in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeItemViewHolder =
        LikeItemViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.item_like_contact, parent, false),
            imageLoader, this, onClickSender
        )

    /**
     * The position indexes straight into items; this holds because items only changes in
     * submitList, which notifies at once.
     */
    override fun onBindViewHolder(holder: LikeItemViewHolder, position: Int) = holder.bind(items[position])
}
