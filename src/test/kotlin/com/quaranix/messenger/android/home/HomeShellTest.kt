/*
 * Starts Home from the launcher with four permissions, a pending terms agreement, an active
 * maintenance object on the stub server and notification extras carrying an article. It then
 * checks each consequence in turn. Tab visibility is compared as a five-entry list. The terms
 * screen is read from Home's started-activity queue. The article detail and the maintenance
 * snackbar are awaited through Home's fragments and its tabs controller. The rest switches tabs,
 * uses back to return to feeds, and taps the own avatar to read the profile intent's contact id.
 */
package com.quaranix.messenger.android.home

import android.view.View
import android.widget.TextView
import app.model.ArticleData
import app.snackbar.SnackbarPresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import notifications.NotificationsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A logged-in start opens Home with the tabs the permissions allow, the terms gate, the maintenance banner and
 * the article a notification carried; tabs switch, back returns to the root tab, the own avatar opens the profile.
 */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun homeShowsPermittedTabsAndTheNotifiedArticle() = StubSession().use { session ->
        session.server.state.obj("maintenance").putAll(mapOf("active" to true, "message" to "Maintenance at 8"))
        // Terms still to be agreed, so Home is expected to start the terms activity, asserted
        // below as the next started activity.
        session.prefs.setHasToAgreeTerms(true)
        val article = ArticleData(id = "b-1", appId = "a-news", senderId = "p-hr", title = "Welcome on board")
        // The extras stand for a tap on a push notification: the flag plus a parcelable article,
        // which the test expects to open in the feeds tab.
        val home = HomeScreen.start(session, listOf("USER_TIMELINE", "USE_MESSAGING", "ACCESS_NOTIFICATIONS", "MANAGE_USER")) {
            it.putExtra("fromNotification", true).putExtra("newsItem", article)
        }
        val menu = home.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        // A lambda, not a value, so each poll reads the menu's current visibility; the order is
        // feeds, channels, colleagues, notifications, more.
        val shown = { listOf(R.id.homeBottomNavigationFeeds, R.id.homeBottomNavigationChannels, R.id.homeBottomNavigationColleagues,
            R.id.homeBottomNavigationNotifications, R.id.homeBottomNavigationMore).map { menu.findItem(it).isVisible } }
        // With these four permissions the expected pattern is colleagues alone hidden.
        waitFor({ "tabs by permission: ${shown()}" }) { shown() == listOf(true, true, false, true, true) }
        // nextStartedActivity pops the queue, so this read must come before later reads of Home's
        // started activities, such as the avatar's profile intent.
        assertEquals(AcceptTermsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // the article from the notification opens in the feeds tab
        waitFor({ "the article" }) { home.feedsFragment!!.isDetailsShown }
        assertEquals("b-1", home.feedsFragment!!.newsDetailsFragment.newsItem?.news?.id)
        // Back from the article returns to the feed list and does not leave Home.
        home.onBackPressed()
        waitFor({ "the feeds again" }) { !home.feedsFragment!!.isDetailsShown }
        // the maintenance banner until it is acknowledged
        val banner = home.getTabsController() as SnackbarPresenter
        // The tabs controller is cast to the snackbar presenter that holds the maintenance banner,
        // and its snackbar is polled for.
        waitFor({ "the maintenance banner" }) { banner.mSnackBar.isShown }
        assertEquals("Maintenance at 8", banner.mSnackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // Clicking the snackbar's action acknowledges the banner; isShownOrQueued turning false
        // shows it was not queued again.
        banner.mSnackBar.view.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor({ "the banner dismissed" }) { !banner.mSnackBar.isShownOrQueued }

        // another tab, then back to the root tab (feeds); the toolbar title shows on the other tabs only
        val title = home.findViewById<View>(R.id.home_fragment_toolbar_title)
        home.findViewById<View>(R.id.homeBottomNavigationNotifications).performClick()
        waitFor({ "the notifications tab" }) { home.activeFragment is NotificationsFragment }
        assertTrue(home.notificationsFragment.isVisible && !home.feedsFragment!!.isVisible)
        // The toolbar title is visible on the notifications tab.
        assertEquals(View.VISIBLE, title.visibility)
        // Back from a non-root tab selects feeds and does not finish Home; the menu's checked item
        // follows.
        home.onBackPressed()
        waitFor({ "back to feeds" }) { home.activeFragment === home.feedsFragment }
        assertTrue(menu.findItem(R.id.homeBottomNavigationFeeds).isChecked)
        // On the feeds tab the toolbar title is gone.
        assertEquals(View.GONE, title.visibility)

        // the own avatar (user with MANAGE_USER) opens the own profile
        val avatar = home.findViewById<View>(R.id.home_fragment_toolbar_avatar)
        // Both visibility and a click listener are awaited, since performClick without a listener
        // would start nothing.
        waitFor({ "the own avatar" }) { avatar.visibility == View.VISIBLE && avatar.hasOnClickListeners() }
        avatar.performClick()
        val profile = shadowOf(home).nextStartedActivity
        assertEquals(ContactDetailsActivity::class.java.name, profile.component?.className)
        // The seed user alice has the id u-alice on the stub server, and the profile intent
        // carries it as contactId.
        assertEquals("u-alice", profile.getStringExtra("contactId"))
    }
}
