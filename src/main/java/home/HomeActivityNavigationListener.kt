/*
 * Routes HomeActivity's bottom-navigation events. Reselecting the notifications tab calls
 * refreshNotifications on the activity. Selecting a tab takes the matching fragment from the
 * activity and hands it to switchFragment.
 */
package home

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * Bottom navigation of Home. Kind 0 handles a reselected tab (the notifications list scrolls back
 * up), kind 1 a newly selected one: its fragment is shown.
 */
class HomeActivityNavigationListener(private val activity: HomeActivity, private val kind: Int) :
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener {

    override fun onNavigationItemReselected(item: MenuItem) {
        if (item.itemId == R.id.homeBottomNavigationNotifications) activity.refreshNotifications()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Any item id not listed here falls through to the menu navigations fragment. A null
        // fragment returns false, so the bar does not mark that item selected.
        val fragment = when (item.itemId) {
            R.id.homeBottomNavigationFeeds -> activity.feedsFragment
            R.id.homeBottomNavigationChannels -> activity.channelsFragment
            R.id.homeBottomNavigationColleagues -> activity.contactsFragment
            R.id.homeBottomNavigationNotifications -> activity.notificationsFragment
            else -> activity.menuNavigationsFragment
        } ?: return false
        // The chosen fragment must be a BaseFragment, or this cast throws.
        activity.switchFragment(fragment as app.analytics.BaseFragment)
        return true
    }
}
