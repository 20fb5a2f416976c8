/*
 * Binds fragment_communities_list with the swipe-refresh layout, the list and the empty-state
 * view, all found by id in bind. emptyState and communitiesActivityRecycler return the same views
 * as emptyView and recyclerView under other names.
 */
package com.quaranix.messenger.android.databinding

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState

/** View binding of fragment_communities_list. */
class FragmentCommunitiesListBinding private constructor(
    private val rootView: View,
    val swipeRefresh: SwipeRefreshLayout,
    val recyclerView: RecyclerViewSupportingEmptyState,
    val emptyView: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The names the list observers (DispatchingObserver kind 4) read. */
    val emptyState: View get() = emptyView
    val communitiesActivityRecycler: RecyclerViewSupportingEmptyState get() = recyclerView

    companion object {
        /**
         * This is the only way to build the binding, and it takes a root that is already inflated.
         */
        @JvmStatic
        fun bind(root: View) = FragmentCommunitiesListBinding(
            root,
            root.findViewById(R.id.swipeRefresh),
            root.findViewById(R.id.recyclerView),
            root.findViewById(R.id.emptyView)
        )
    }
}
