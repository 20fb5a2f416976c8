/*
 * Shows a timeline as a paged list driven by TimelineViewModel: the list, swipe-to-refresh and
 * create button call the view model, and six streams (five from the view model, one from
 * RefreshSignals) are observed for the view's lifetime. Row actions from the adapter and the
 * listener interfaces go to the view model, except author taps, which go to the navigator.
 */
package app.timeline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.BaseFragment
import app.data.TimelineUIListItem
import app.model.Sender
import app.model.TimelineItem
import app.repository.RefreshSignals
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A timeline: the personal one on the home feeds, or a sender's. Arguments: senderId, senderName,
 * feedType, createTimelineItemPermission. Pull to refresh, load more at the end, the new-posts
 * counter, live updates of the shown items, and a button to write a post.
 */
class TimelineFragment : BaseFragment(), TimelineActionListener, TimelineViewListener, TimelineCallback,
    TimelineItemObserver, TimelineItemCallback {

    /**
     * Koin creates the view model on first access; its init block already starts a refresh, so
     * loading begins as soon as onViewCreated first touches it.
     */
    val viewModel: TimelineViewModel by viewModel()
    val adapter: TimelineAdapter by inject()
    private val refreshSignals: RefreshSignals by inject()
    val imageLoader: app.image.ImageLoader by inject()

    /** The header views of the timeline: the user's avatar beside the write-a-post button. */
    class Binding(view: View) {
        val avatar = Avatar(view)
    }

    class Avatar(view: View) {
        /**
         * The declared non-null types make a missing view id fail when the Avatar is built, not
         * later on use.
         */
        val image: android.widget.ImageView = view.findViewById(R.id.avatar_view_image)
        val initials: android.widget.TextView = view.findViewById(R.id.avatar_view_initials_text)
    }

    /**
     * Each read builds a new Binding with fresh lookups, and requireView throws while no view
     * exists, so read it only between onViewCreated and onDestroyView.
     */
    val binding: Binding get() = Binding(requireView())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_timeline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        adapter.itemListener = TimelineAdapter.ItemListener { openItem(it) }
        adapter.refresher = object : Refreshable {
            override fun refresh() = viewModel.refreshTimeline()
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, once the last row is visible: with 20 rows the
                // check is position 19 >= 19, and each further downward scroll event there calls
                // loadMore again.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    viewModel.loadMore()
                }
            }
        })
        view.findViewById<SwipeRefreshLayout>(R.id.timelineSwipeRefreshLayout)
            .setOnRefreshListener { viewModel.refreshTimeline() }
        val createButton = view.findViewById<View>(R.id.timelineCreateButton)
        // Missing arguments or a missing flag read as false, so the button stays hidden unless the
        // permission is passed.
        createButton.visibility =
            if (arguments?.getBoolean("createTimelineItemPermission") == true) View.VISIBLE else View.GONE
        createButton.setOnClickListener { openCreatePost() }

        // Each stream gets its own TimelineObserver, told apart by the number; tying them to
        // viewLifecycleOwner removes them with the view, so a recreated view does not stack
        // observers.
        viewModel.errorMessages.observe(viewLifecycleOwner, TimelineObserver(this, 0))
        viewModel.newItemCount.observe(viewLifecycleOwner, TimelineObserver(this, 2))
        viewModel.timelineItems.observe(viewLifecycleOwner, TimelineObserver(this, 3))
        viewModel.isRefreshing.observe(viewLifecycleOwner, TimelineObserver(this, 4))
        viewModel.timelineUpdates.observe(viewLifecycleOwner, TimelineObserver(this, 5))
        refreshSignals.personalTimelineRefresh.observe(viewLifecycleOwner, TimelineObserver(this, 6))
    }

    private fun openCreatePost() {
        val intent = Intent(requireContext(), CreateTimelineItemActivity::class.java)
            .putExtra("senderId", viewModel.senderId)
            .putExtra("senderName", viewModel.senderName)
            .putExtra("timelineType", viewModel.timelineType)
        startActivityForResult(intent, CreateTimelineItemActivity.REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a finished post reloads the list; a cancelled create screen leaves it as it was.
        if (requestCode == CreateTimelineItemActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.refreshTimeline()
        }
    }

    /** Opens the details of an item. */
    fun openItem(item: TimelineUIListItem) {
        // Launched in the view model's scope, so marking read goes on after the details activity
        // covers this screen.
        viewModel.markAsRead(item)
        startActivity(
            Intent(requireContext(), TimelineDetailsActivity::class.java)
                .putExtra("timelineItemId", item.timelineItem.id)
        )
    }

    override fun refreshCurrentFeed() {
        viewModel.refreshTimeline()
    }

    /** The new-posts counter was tapped: loads the new posts, resets the counter and goes to the top. */
    fun showNewItems() {
        // refreshTimeline resets the counter and requests the scroll itself, but only after the
        // server answers; setting both first makes the tap take effect at once.
        viewModel.newItemCount.value = 0
        viewModel.scrollToTop.value = true
        viewModel.refreshTimeline()
    }

    override fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)?.scrollToPosition(0)
    }

    override fun onItemReported(item: TimelineUIListItem) = viewModel.reportItem(item)

    /**
     * Hiding and removing both delete the item from the timeline store through the same call.
     */
    override fun onItemHidden(item: TimelineUIListItem) = viewModel.removeItem(item)

    override fun onLikeChanged(item: TimelineUIListItem) = viewModel.toggleLike(item)

    override fun onItemRemoved(item: TimelineUIListItem) = viewModel.removeItem(item)

    override fun onItemBound(item: TimelineUIListItem) {
        // Records when the row was shown, then subscribes its live updates; the new-item topics
        // are subscribed at most once per view model.
        viewModel.onItemSeen(item)
        viewModel.subscribeForTimelineUpdates(item)
    }

    /** The author of an item was tapped. */
    override fun publish(sender: Sender) {
        // openSenderProfile picks the screen by typeName: "page" with slug "news" opens page
        // "news", an empty slug falls back to the id, and null, empty or unknown types open the
        // user profile by id.
        getNavigator().openSenderProfile(sender)
    }

    /** The like button of an item was tapped. */
    override fun onItemChanged(timelineUiListItem: TimelineUIListItem) = viewModel.toggleLike(timelineUiListItem)

    /** The subscribe button of an item was tapped. */
    override fun onItemChanged(item: TimelineItem) = viewModel.toggleSubscription(TimelineUIListItem(item, null))
}
