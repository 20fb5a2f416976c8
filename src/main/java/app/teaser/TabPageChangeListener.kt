/*
 * Mirrors a ViewPager2's position in a TabLayout used as a page indicator. attach must run once
 * before anything else: it replaces the layout's tabs and registers this object on the pager.
 * After that, onPageSelected only records the latest position, and the tab is changed only when a
 * scroll comes to rest.
 */
package app.teaser

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabPageChangeListener(
        val tabLayout: TabLayout,
        val viewPager: ViewPager2,
        val tabCount: Int
) : ViewPager2.OnPageChangeCallback() {

    val tabs = mutableListOf<TabLayout.Tab>()

    var scrollState = ViewPager2.SCROLL_STATE_IDLE
    var pagePosition = 0

    // Fills the tab layout with one non-clickable tab per page and follows the pager from then on
    fun attach() {
        // A second attach would add a second set of tabs and a second registration, so it fails
        // instead.
        if (tabs.size > 0) {
            throw IllegalStateException("Already attached!")
        }
        tabLayout.removeAllTabs()
        for (i in 0 until tabCount) {
            val tab = tabLayout.newTab()
            tab.view.isClickable = false
            tabLayout.addTab(tab, i)
            tabs.add(tab)
        }
        viewPager.registerOnPageChangeCallback(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
        val previousScrollState = scrollState
        scrollState = state
        val scrollStateSettling = state == ViewPager2.SCROLL_STATE_IDLE
        val wasScrolling = previousScrollState != ViewPager2.SCROLL_STATE_IDLE
        // Selection happens only on the change back to idle from dragging or settling; with 3 tabs
        // and page 301 the tab at index 1 is chosen.
        if (scrollStateSettling && wasScrolling) {
            // Directly update the selected tab
            tabLayout.selectTab(tabs[pagePosition % tabCount], true)
        }
    }

    override fun onPageSelected(position: Int) {
        pagePosition = position
    }

}
