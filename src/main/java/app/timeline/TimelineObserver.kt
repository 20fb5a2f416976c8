/*
 * Routes LiveData values for one timeline fragment into view and view-model updates, with the
 * constructor's kind deciding how each value is cast and handled. Kinds 0 and 1 show a toast, 5
 * applies WebSocket timeline events to the view model, 2 drives the new-items counter, 3 submits
 * paged lists and toggles the empty state, 4 drives the refresh spinner, and any other kind may
 * refresh. Each branch casts data without checking, so the kind must match the value type of the
 * LiveData being observed. Branches that touch views use fragment.view!!, so values must arrive
 * while the fragment's view exists.
 */
package app.timeline

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.TimelineUIListItem
import app.model.TimelineItem
import app.model.toTimelineItem
import logging.Log2
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

// Shared observer for the timeline fragment's LiveData; kind selects which source is handled.
class TimelineObserver(private val fragment: TimelineFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(data: Any?) {
        when(kind) {
            1 -> fragment.showFragmentToast(data as String)
            0 -> fragment.showFragmentToast(data as String)
            5 -> {
                // A null value passes this cast and falls through to the logging branch; any other
                // type throws here.
                data as WebSocketResponse?
                when (data) {
                    is WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse -> {
                        data.content?.let {
                            fragment.viewModel.updateLike(it.target.id, it.sender.id, it.count, it.created)
                        }
                    }
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated -> {
                        data.content?.let {
                            fragment.viewModel.let {
                                // A counter with no value yet starts at 1, otherwise it grows by
                                // one, e.g. 3 becomes 4.
                                it.newItemCount.value = it.newItemCount.value?.plus(1) ?: 1
                            }

                            // Subscribes to updates for the new item through a stub that carries
                            // the item as sent.
                            fragment.viewModel.subscribeForTimelineUpdates(
                                TimelineUIListItem(
                                    it.toTimelineItem(),
                                    null
                                )
                            )
                        }
                    }
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared -> {
                        // Shared items raise the counter but, unlike created items, get no update
                        // subscription and no content check.
                        fragment.viewModel.let {
                            it.newItemCount.value = it.newItemCount.value?.plus(1) ?: 1
                        }
                    }
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse -> {
                        data.content?.let {
                            fragment.viewModel.reportItem(it)
                        }
                    }
                    is WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse -> {
                        data.content?.let {
                            fragment.viewModel.updateTimelineData(it.id, it.toTimelineItem().data)
                        }
                    }
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse -> {
                        data.content?.let {
                            fragment.viewModel.removeItem(it)
                            // The counter is lowered only while positive, so 0 stays 0 and 2
                            // becomes 1.
                            if ((fragment.viewModel.newItemCount.value ?: 0) > 0) {
                                fragment.viewModel.newItemCount.value = fragment.viewModel.newItemCount.value?.minus(1)
                            }
                        }
                    }
                    else -> Log2.log("webSocketEvents: Unexpected WebSocket event")
                }
            }
            2 -> {
                // The text is set before visibility is decided, so a hidden counter still holds
                // the latest value.
                val notificationCounterTextView = (fragment.view!!.findViewById<TextView>(R.id.itemCountTextView))
                notificationCounterTextView.text = data.toString()

                if (fragment.viewModel.isPersonalTimeline()) {
                    // The count is cast only on personal timelines; zero or less hides the counter
                    // with GONE, which also removes it from layout.
                    if (data as Int > 0) notificationCounterTextView.show()
                    else notificationCounterTextView.hide(visibility = View.GONE)
                } else {
                    notificationCounterTextView.hide(visibility = View.GONE)
                }

                // The listener is set again on every emission; tapping the counter calls
                // showNewItems on the fragment.
                notificationCounterTextView.setOnClickListener { fragment.showNewItems() }
            }
            3 -> {
                // A null list is ignored entirely: visibility, adapter contents and both scroll
                // flags stay as they were.
                if (data != null) {
                    when (TimelineTypeResolver.getTimelineType(fragment.viewModel.feedType)) {
                        TimelineTypeResolver.TimelineType.PERSONAL_TIMELINE -> {
                            val createTimelineItemPermission = fragment.arguments?.getBoolean("createTimelineItemPermission")
                            // A missing arguments bundle or key counts as no permission.
                            // The list shows when it has items or the user can post; otherwise the empty state.
                            val showList = createTimelineItemPermission == true || (data as List<*>).isNotEmpty()
                            // The two views always get opposite visibility, so exactly one of the
                            // empty state and the list shows.
                            fragment.view!!.findViewById<View>(R.id.timelineEmptyState).isVisible = !showList
                            fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).isVisible = showList
                        }

                        TimelineTypeResolver.TimelineType.CHANNEL_TIMELINE -> {
                            val createTimelineItemPermission = fragment.arguments?.getBoolean("createTimelineItemPermission")
                            // The list shows when it has items or the user can post; otherwise the empty state.
                            val showList = createTimelineItemPermission == true || (data as List<*>).isNotEmpty()
                            fragment.view!!.findViewById<View>(R.id.timelineEmptyState).isVisible = !showList
                            fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).isVisible = showList
                        }

                        // Comment timelines always show the list, whatever the permission or item
                        // count.
                        TimelineTypeResolver.TimelineType.COMMENTS_TIMELINE -> {
                            fragment.view!!.findViewById<View>(R.id.timelineEmptyState).isVisible = false
                            fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).isVisible = true
                        }
                    }

                    // Read before submitList, so it reflects the list still on screen; an empty
                    // adapter makes it false.
                    val userWasOnTheTop = !fragment.view!!.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView).isEndOfScroll() &&
                            fragment.adapter.itemCount > 0

                    // Any one of the three conditions is enough to scroll after the list is
                    // applied.
                    val scrollToTop = userWasOnTheTop || fragment.viewModel.UserScrolledToTheTopFirstTime.value == true ||
                            fragment.viewModel.scrollToTop.value == true
                    // The scroll waits for the list to be applied (a later list is diffed in the background).
                    fragment.adapter.submitList(data as PagedList<TimelineUIListItem>) {
                        if (scrollToTop) {
                            // The safe calls cover a callback that runs after the fragment's view
                            // is gone.
                            fragment.view?.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)?.smoothScrollToTop {}
                        }
                    }

                    // Both flags are cleared right after submitting; the pending callback uses the
                    // scrollToTop value captured above, so clearing them does not cancel the
                    // scroll.
                    fragment.viewModel.scrollToTop.value = false
                    fragment.viewModel.UserScrolledToTheTopFirstTime.value = false
                }
            }
            // A true value shows the pull-to-refresh spinner and false hides it; a null value
            // throws on the cast.
            4 -> (fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.timelineSwipeRefreshLayout)).isRefreshing = data as Boolean
            else -> {
                // Every kind not listed above lands here; a true value refreshes only a personal
                // timeline, and false does nothing.
                if (data as Boolean) {
                    if (fragment.viewModel.isPersonalTimeline()) fragment.viewModel.refreshTimeline()
                }
            }
        }
    }
}
