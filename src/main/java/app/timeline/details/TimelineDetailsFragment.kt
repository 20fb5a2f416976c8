/*
 * Base fragment for a timeline item's detail screen. It takes its view model and callbacks from
 * the host activity, then sets up the attachment list with its adapter, layout manager and
 * spacing. It also handles clicks, profile and URL navigation, and the delete and copy-link menu
 * options. The view model's item state is observed only between onStart and onStop. Navigation
 * failures go to an error handler taken from the Koin scope.
 */
package app.timeline.details

import app.timeline.openSenderProfile

import io.noties.markwon.Markwon
import app.image.ImageLoader
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFragment
import app.channel.details.NameCallback
import app.config.ErrorStateHandler
import app.model.Sender
import app.moreoptions.MoreOptionItem
import app.timeline.ActivityCallbacks
import app.timeline.MoreOptionsListener
import app.timeline.TimelineCallback
import app.ui.decoration.CommunityDecorationSpec
import ui.DimensionUtils.dpToPx
import app.article.shareUrl
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager

abstract class TimelineDetailsFragment : BaseFragment(), NameCallback, MoreOptionsListener,
    TimelineCallback {

    companion object {
        const val INITIAL_FLAG = 0
    }

    /**
     * Resolved from the scope on first use and then reused; SYNCHRONIZED ensures the initializer
     * runs once even with concurrent first access.
     */
    val markwon: Markwon by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<Markwon>()
    }
    val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<ImageLoader>()
    }
    private val errorHandler: ErrorStateHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<ErrorStateHandler>()
    }

    /**
     * Assigned in onAttach, so reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TimelineDetailsViewModel
    lateinit var listener: TimelineCallback
    lateinit var activityCallbacks: ActivityCallbacks

    lateinit var layoutManager: NonScrollingLinearLayoutManager
    lateinit var adapter: AttachmentPreviewAdapter

    lateinit var attachmentsSpacingItemDecoration: RecyclerView.ItemDecoration

    /**
     * Clicks are bound only when the state holds an item. The view!! calls throw if the fragment
     * has no view yet, so call this only after the view is created.
     */
    open fun bindTimelineItemClicks(timelineItem: TimelineDetailsViewModel.TimelineDetailsState) {
        if (timelineItem.item != null) {
            view!!.findViewById<TextView>(R.id.markAsReadTextView)
                .setOnClickListener(TimelineItemClickListener(this, timelineItem))

            view!!.findViewById<ImageView>(R.id.avatar_view_image)
                .setOnClickListener(TimelineItemClickListener(timelineItem, this))
        }
    }

    /** Opens the tapped pictures of the item: the first one, full size. */
    fun showImages(images: List<*>) {
        // An empty list, or a first element that is not an Attachment, returns without navigating.
        val image = images.firstOrNull() as? com.quaranix.messenger.android.io.persistence.data.Attachment ?: return
        // downloadUrl is preferred, and webViewLink is used when it is null.
        getNavigator().openUrl(image.downloadUrl ?: image.webViewLink)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // These casts throw ClassCastException unless the host is a TimelineDetailsActivity that
        // also implements ActivityCallbacks and TimelineCallback.
        viewModel = (context as TimelineDetailsActivity).getViewModel<TimelineDetailsViewModel>()
        activityCallbacks = context as ActivityCallbacks
        listener = context as TimelineCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = AttachmentPreviewAdapter(imageLoader, this)
        layoutManager =
            NonScrollingLinearLayoutManager(context as Activity)
        // 4 dp is converted to pixels for the current display density before it is passed to the
        // decoration.
        attachmentsSpacingItemDecoration = CommunityDecorationSpec(
            dpToPx(requireActivity(), 4), 0
        )
    }

    /**
     * A host that is not a BaseActivity throws ClassCastException here, which the catch reports
     * like any navigation failure.
     */
    override fun onNameChanged(url: String) {
        try {
            (requireActivity() as app.activity.BaseActivity).coordinator.navigateFromUrl(url)
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the observe call in onStart, so repeated start and stop cycles do not stack
        // observers on the same state.
        viewModel.timelineItemState.removeObservers(this)
    }

    override fun onStart() {
        super.onStart()
        viewModel.timelineItemState.observe(this, app.timeline.details.TimelineItemObserver(this, 0))
    }

    override fun publish(sender: Sender) {
        try {
            getNavigator().openSenderProfile(sender)
        } catch (e: Exception) {
            errorHandler.handle(e)
            viewModel.senderState.observe(viewLifecycleOwner, TimelineItemObserver())
        }
    }

    override fun <T : MoreOptionItem> onDeleteItem(moreOptionItem: T) {
        // Only the option's id is forwarded to the view model.
        viewModel.handleMoreOption(moreOptionItem.id)
    }

    override fun <T : MoreOptionItem> onCopyLink(moreOptionItem: T) {
        viewModel.sharedPrefs.getDomain().run {
            requireContext().shareUrl(
                "https://$this/timeline/item/${moreOptionItem.id}"
            )
        }
    }

    /**
     * onChanged ignores every value; observing with it keeps the LiveData active without reacting
     * to its values.
     */
    private class TimelineItemObserver : Observer<Any?> {
        override fun onChanged(t: Any?) {}
    }
}
