package home

import androidx.lifecycle.Observer
import app.home.TabStyle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * Badges of the bottom tabs: kind 0 new timeline posts on the feeds tab, kind 3 new colleagues on
 * the colleagues tab (counts above zero use the active style). Kinds 1 and 2 carry texts the tabs
 * show themselves and change no badge.
 */
class HomeActivityTabObserver(
    private val activity: HomeActivity,
    private val activeStyle: TabStyle,
    private val defaultStyle: TabStyle,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val itemId = when (kind) {
            0 -> R.id.homeBottomNavigationFeeds
            3 -> R.id.homeBottomNavigationColleagues
            else -> return
        }
        val count = (value as? Int) ?: 0
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        if (count <= 0) {
            navigation.removeBadge(itemId)
            return
        }
        val style = if (count > 0) activeStyle else defaultStyle
        navigation.getOrCreateBadge(itemId).apply {
            number = count
            backgroundColor = style.backgroundColor
            badgeTextColor = style.textColor
        }
    }
}
