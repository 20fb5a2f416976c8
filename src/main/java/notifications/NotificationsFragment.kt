/*
 * Hosts the notifications list inside HomeActivity. The view model's live data are observed
 * through NotificationsObserver, and each observer gets its own kind number. The loading dialog,
 * link handler and navigator are read from the hosting BaseActivity.
 */
package notifications

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.BaseActivity
import app.analytics.BaseFragment
import app.analytics.UrlNavigator
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The notifications tab: the paged list, pull to refresh, more at the end, all marked seen when
 * the tab is opened, a tap marks one read and opens its target.
 */
class NotificationsFragment : BaseFragment(R.layout.fragment_notifications) {

    val viewModel: NotificationsViewModel by viewModel()
    /**
     * Created with the fragment; a tapped row goes straight to the view model.
     */
    val adapter = NotificationsAdapter { viewModel.onNotificationClicked(it) }

    /**
     * requireActivity throws when the fragment is detached, and the cast fails unless the host is
     * a BaseActivity.
     */
    fun getLoadingDialog(): CoyoLoadingDialog = (requireActivity() as BaseActivity).loadingDialog

    fun getLinkHandler(): UrlNavigator = (requireActivity() as BaseActivity).coordinator

    override fun getNavigator(): Navigator = (requireActivity() as BaseActivity).appFeature

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        view.findViewById<TextView>(R.id.emptyStateText).text = viewModel.title
        view.findViewById<SwipeRefreshLayout>(R.id.notificationsSwipeRefreshLayout)
            .setOnRefreshListener { viewModel.refreshNotifications() }
        // Observing with viewLifecycleOwner ends each observer when the view is destroyed, so a
        // recreated view does not stack duplicates.
        viewModel.notifications.observe(viewLifecycleOwner, NotificationsObserver(this, 0))
        viewModel.mutableIsRefreshing.observe(viewLifecycleOwner, NotificationsObserver(this, 1))
        viewModel.isLoading.observe(viewLifecycleOwner, NotificationsObserver(this, 2))
        viewModel.openNotification.observe(viewLifecycleOwner, NotificationsObserver(this, 3))
        viewModel.toastMessages.observe(viewLifecycleOwner, NotificationsObserver(this, 5))
        // The first load starts only after all observers are attached, so its results reach them.
        viewModel.refreshNotifications()
    }

    // The tab is shown and hidden by HomeActivity; opening it marks every notification seen.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged runs only when the hidden state changes, so the tab's first display is
        // not marked seen here.
        if (!hidden) viewModel.markAllNotificationsSeen()
    }

    override fun scrollToTop() {
        // view is null before onViewCreated and after the view is destroyed, which makes this call
        // do nothing then.
        view?.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)?.smoothScrollToPosition(0)
    }

    fun showNavigationError() {
        Toast.makeText(requireContext(), R.string.shared_something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
