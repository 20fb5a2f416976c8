package app.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The views of the communities list that its observers drive: empty state, list and refresh spinner. */
interface CommunitiesListBinding {
    val emptyState: View
    val communitiesActivityRecycler: RecyclerView
    val swipeRefresh: SwipeRefreshLayout
}
