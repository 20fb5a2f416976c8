/*
 * Hosts the home screen: a bottom navigation bar switches between up to five tab fragments that
 * share one container, and each tab is hidden or shown rather than replaced. On first creation the
 * start tab is chosen from the view model's tab flags, every fragment is added once with all but
 * the start tab hidden, and later tab changes go through switchFragment. The view model's LiveData
 * streams drive tab visibility, badges and toolbar state through observer objects. Intents from
 * notifications or external sources are turned into a pending action that onResume runs once and
 * then clears, and the selected tab is saved and restored across recreation.
 */
package com.quaranix.messenger.android.feature.home

import app.db.adapters.ActionRunnable
import app.activity.BaseActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ArticleData
import app.channel.di.ChannelListPresenter
import app.channel.di.DefaultChannelListFragment
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import elrozo.di.ContactsFragment
import app.home.showAnimated
import app.home.updateToolbarState
import app.analytics.BaseFragment
import app.analytics.FeatureManager
import app.article.FeedsContainerFragment
import app.article.NewsFragmentListener
import app.home.BooleanConsumer
import home.HomeActivityNavigationListener
import app.home.HomeActivityObserver
import home.HomeActivityTabObserver
import app.home.HomeViewModel
import home.PendingNewsAction
import app.image.ImageLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.channel.ui.NotificationCanceller
import home.menu.MenuNavigationFragment
import app.data.NewsItem
import notifications.NotificationsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import app.snackbar.ClickListener
import app.snackbar.SnackbarDisplay
import app.home.TabStyle
import app.home.resolveThemeColor

/**
 * Tab fragments are found by tag before being created, so after recreation the instances restored
 * by the FragmentManager are reused instead of being added a second time.
 */
class HomeActivity : BaseActivity(), NewsFragmentListener, BooleanConsumer {

    val lazyUserSession: Lazy<ImageLoader> = inject()
    private val lazyHomeViewModel: Lazy<HomeViewModel> = viewModel()
    val lazyNavigationController: Lazy<FeatureManager> = inject()
    private val lazyRepository: Lazy<NotificationCanceller> = inject()
    private val lazyTabsController: Lazy<SnackbarDisplay> = inject()
    private val fragmentManager: FragmentManager = supportFragmentManager

    /**
     * Fragment currently shown in the container; every tab switch hides this one first, and it
     * must be set before updateToolbarTitle or onBackPressed runs.
     */
    lateinit var activeFragment: BaseFragment
    lateinit var contactsFragment: ContactsFragment
    /**
     * Set from notification or external intents and run at most once, in onResume, then cleared.
     */
    private var pendingAction: Runnable? = null
    var feedsFragment: FeedsContainerFragment? = null
    var channelsFragment: ChannelListPresenter? = null
    lateinit var notificationsFragment: NotificationsFragment
    lateinit var menuNavigationsFragment: MenuNavigationFragment
    val homeViewModel: HomeViewModel
        get() = lazyHomeViewModel.value

    /**
     * While an action mode is open the floating button is hidden and every bottom tab is disabled,
     * so the user cannot leave the tab mid-action.
     */
    override fun onSupportActionModeStarted(mode: ActionMode) {
        findViewById<FloatingActionButton>(R.id.floatActionButton).hide()
        val menu = (findViewById<BottomNavigationView>(R.id.bottomNavigation)).menu
        val size = menu.size()
        // The size check keeps the do-while loop from reading item 0 of an empty menu; with five
        // items it disables indices 0 to 4 and stops when next reaches 5.
        if (size > 0) {
            var index = 0
            do {
                val next = index + 1
                menu.getItem(index).isEnabled = false
                index = next
            } while (next < size)
        }
        // After a 50 ms delay, clears the light-status-bar flag with a bitwise and of its inverse,
        // which leaves the other UI flags as they were, and then paints the status bar in the
        // action color.
        launch {
            delay(50)
            this@HomeActivity.window.decorView.systemUiVisibility =
                this@HomeActivity.window.decorView.systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            this@HomeActivity.window.apply {
                statusBarColor = resolveThemeColor(context, R.color.action_color)
            }
        }
    }

    /**
     * Opening an article passes false to onLoadingChanged, which hides the bottom bar and toolbar
     * so the detail view gets the full screen.
     */
    override fun onNewsItemSelected(newsItem: NewsItem) {
        feedsFragment?.openNewsDetails(newsItem)
        val toolbar = (findViewById<MaterialToolbar>(R.id.home_fragment_toolbar))
        toolbar.updateToolbarState(false)
        onLoadingChanged(false)
    }

    /**
     * Returning to the list passes true, which shows both bars again and slides the bottom bar in.
     */
    override fun onRefreshRequested() {
        feedsFragment?.showFeedsFragment()
        val toolbar = (findViewById<MaterialToolbar>(R.id.home_fragment_toolbar))
        toolbar.updateToolbarState(true)
        onLoadingChanged(true)
    }

    /**
     * The active fragment gets the first chance to consume back. Otherwise the feeds tab, or the
     * channels tab when feeds is hidden, acts as the root: back from the root goes to the default
     * handling, and back from any other tab switches to the root and checks its menu item.
     */
    override fun onBackPressed() {
        if (this.activeFragment.onBackPressed()) return
        val bottomNavigationView = (findViewById<BottomNavigationView>(R.id.bottomNavigation))
        if (bottomNavigationView.menu.findItem(R.id.homeBottomNavigationFeeds).isVisible) {
            if (this.activeFragment is FeedsContainerFragment) {
                super.onBackPressed()
            } else {
                this.feedsFragment?.let {
                    switchFragment(it)
                }
                bottomNavigationView.menu.findItem(R.id.homeBottomNavigationFeeds).isChecked = true
            }
        } else if (this.activeFragment is ChannelListPresenter) {
            super.onBackPressed()
        } else {
            channelsFragment?.let {
                switchFragment(it)
            }
            bottomNavigationView.menu.findItem(R.id.homeBottomNavigationChannels).isChecked = true
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned only on a fresh start, to pick the initial bottom tab.
        val id: Int
        super.onCreate(savedInstanceState)
        homeViewModel.analyticsTracker.logEvent("coyo_engage_screen_home")
        setContentView(R.layout.activity_home)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.home_fragment_toolbar))
        supportActionBar?.apply { customView = null }
        // The first enabled tab in this order becomes the start tab, and its tag is passed to
        // addFragment so that only that fragment stays visible.
        val str = when {
            homeViewModel.showHomeTabs -> tagFeedsContainerFragment
            homeViewModel.showChannelsTab -> tagChannelsFragment
            homeViewModel.showContactsTab -> tagContactsFragment
            homeViewModel.hasNotificationAccess -> tagNotificationsFragment
            else -> tagMenuNavigationFragment
        }

        // The menu fragment is always committed hidden, and its commit callback does nothing.
        val fragment =
            fragmentManager.findFragmentByTag(tagMenuNavigationFragment) ?: MenuNavigationFragment().apply {
                commitFragment(this, tagMenuNavigationFragment, true) {}
            }
        menuNavigationsFragment = fragment as MenuNavigationFragment
        contactsFragment = fragmentManager.findFragmentByTag(tagContactsFragment) as ContactsFragment?
            ?: ContactsFragment().apply {
                addFragment(this, str, tagContactsFragment)
            }
        notificationsFragment = fragmentManager.findFragmentByTag(tagNotificationsFragment) as NotificationsFragment?
            ?: NotificationsFragment().apply {
                addFragment(this, str, tagNotificationsFragment)
            }
        channelsFragment = fragmentManager.findFragmentByTag(tagChannelsFragment) as ChannelListPresenter?
            ?: DefaultChannelListFragment().apply {
                addFragment(this, str, tagChannelsFragment)
            }
        feedsFragment = fragmentManager.findFragmentByTag(tagFeedsContainerFragment) as FeedsContainerFragment?
            ?: FeedsContainerFragment().apply {
                addFragment(this, str, tagFeedsContainerFragment)
            }
        // Commits run later, so activeFragment is given a value now for the code below; the commit
        // callback in addFragment then reassigns it to the fragment whose tag matches the start
        // tag. Notification and menu start tags fall back to contactsFragment here.
        activeFragment = when (str) {
            tagFeedsContainerFragment -> feedsFragment as BaseFragment
            tagChannelsFragment -> channelsFragment as BaseFragment
            else -> contactsFragment
        }
        val bottomNavigationView = (findViewById<BottomNavigationView>(R.id.bottomNavigation))
        // State lists match the first entry that fits, so checked items get the checked color and
        // the empty state array catches every other item.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked), intArrayOf()
            ), intArrayOf(
                ContextCompat.getColor(this, R.color.tabbar_item_checked_color),
                ContextCompat.getColor(this, R.color.tabbar_item_color)
            )
        )
        bottomNavigationView.itemIconTintList = colorStateList
        bottomNavigationView.setOnNavigationItemReselectedListener(
            HomeActivityNavigationListener(
                this,
                0
            )
        )
        bottomNavigationView.setOnNavigationItemSelectedListener(
            HomeActivityNavigationListener(
                this,
                1
            )
        )
        val floatingActionButton = findViewById<FloatingActionButton>(R.id.floatActionButton)
        floatingActionButton.visibility = View.INVISIBLE
        floatingActionButton.setOnClickListener(
            ClickListener(
                this
            )
        )
        homeViewModel.channelsTabVisible.observe(this, HomeActivityObserver(this, 2))
        homeViewModel.notificationsTabVisible.observe(this, HomeActivityObserver(this, 3))
        homeViewModel.contactsTabVisible.observe(this, HomeActivityObserver(this, 4))
        homeViewModel.isHomeTabVisible.observe(this, HomeActivityObserver(this, 5))
        homeViewModel.selectedTab.observe(this, HomeActivityObserver(this, 6))
        homeViewModel.teamsFeedState.observe(this, HomeActivityObserver(this, 7))
        homeViewModel.viewModelErrorHandler.errorState.observe(this, HomeActivityObserver(this, 8))
        homeViewModel.maintenanceStatus.observe(this, HomeActivityObserver(this, 0))
        val activeTabStyle = TabStyle.resolve(this, 2)
        val defaultTabStyle = TabStyle.resolve(this, -1)
        homeViewModel.newTimelinePostsCount.observe(
            this, HomeActivityTabObserver(
                this,
                activeTabStyle,
                defaultTabStyle,
                0
            )
        )
        homeViewModel.noPermissionSubtitle.observe(
            this, HomeActivityTabObserver(
                this,
                activeTabStyle,
                defaultTabStyle, 1
            )
        )
        homeViewModel.maintenanceMessage.observe(
            this, HomeActivityTabObserver(
                this,
                activeTabStyle,
                defaultTabStyle, 2
            )
        )
        homeViewModel.newColleagueCount.observe(this, HomeActivityTabObserver(this, activeTabStyle, defaultTabStyle, 3))
        homeViewModel.ownContact.observe(this, HomeActivityObserver(this, 1))
        updateToolbarTitle()
        // On recreation the saved tab is applied in onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            val bottomNavigationView2 = (findViewById<BottomNavigationView>(R.id.bottomNavigation))
            when (str) {
                tagFeedsContainerFragment -> {
                    id = R.id.homeBottomNavigationFeeds
                }
                tagContactsFragment -> {
                    id = R.id.homeBottomNavigationColleagues
                }
                tagChannelsFragment -> {
                    id = R.id.homeBottomNavigationChannels
                }
                tagNotificationsFragment -> {
                    id = R.id.homeBottomNavigationNotifications
                }
                else -> {
                    id = R.id.homeBottomNavigationMore
                }
            }
            // Selecting the item programmatically fires the selection listener just as a tap
            // would.
            bottomNavigationView2.selectedItemId = id
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Each consumed extra is removed so that the repeat call from onResume does not run the
        // same action again.
        handleNotificationIntent(intent)
        val isFromExternal = intent != null && intent.extras?.containsKey(
            "fromExternal"
        ) == true
        // The extra is removed only when a news item is present and deserializes as ArticleData;
        // otherwise the intent keeps it.
        if (isFromExternal) {
            (intent!!.extras?.getSerializable("newsItem") as? ArticleData)?.let {
                pendingAction = PendingNewsAction(
                    this,
                    it,
                    1
                )
                intent.removeExtra("fromExternal")
            }
        }
        val intExtra = intent?.getIntExtra("key_tab_to_select", -1)
        when {
            // Any tab request resets the contacts tab: bottom bar shown, search collapsed, list
            // scrolled to the top and the search term cleared.
            intExtra != null && intExtra > -1 -> {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.VISIBLE
                val cF = contactsFragment
                cF.searchMenuItem?.collapseActionView()
                cF.view?.findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view)!!
                    .scrollToPosition(0)
                contactsFragment.contactsViewModel.updateSearchTerm("")
            }
        }
        // Requests 0 to 3 select feeds, channels, colleagues or notifications only when that tab's
        // visibility LiveData currently holds true, and 4 always selects the more tab. For
        // example, 2 with contactsTabVisible false leaves the selection unchanged.
        if (intExtra != null && intExtra == 0) {
            if (this.homeViewModel.isHomeTabVisible.value == true) {
                (findViewById<BottomNavigationView>(R.id.bottomNavigation)).selectedItemId =
                    R.id.homeBottomNavigationFeeds
            }
        } else if (intExtra != null && intExtra == 1) {
            if (this.homeViewModel.channelsTabVisible.value == true) {
                (findViewById<BottomNavigationView>(R.id.bottomNavigation)).selectedItemId =
                    R.id.homeBottomNavigationChannels
            }
        } else if (intExtra != null && intExtra == 2) {
            if (this.homeViewModel.contactsTabVisible.value == true) {
                (findViewById<BottomNavigationView>(R.id.bottomNavigation)).selectedItemId =
                    R.id.homeBottomNavigationColleagues
            }
        } else if (intExtra != null && intExtra == 3) {
            if (this.homeViewModel.notificationsTabVisible.value == true) {
                (findViewById<BottomNavigationView>(R.id.bottomNavigation)).selectedItemId =
                    R.id.homeBottomNavigationNotifications
            }
        } else if (intExtra != null && intExtra == 4) {
            (findViewById<BottomNavigationView>(R.id.bottomNavigation)).selectedItemId =
                R.id.homeBottomNavigationMore
        }
        intent?.removeExtra("key_tab_to_select")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val navigationView = (findViewById<BottomNavigationView>(R.id.bottomNavigation))
        // getInt returns 0 when the key is missing, which falls to the else branch and makes the
        // menu fragment active.
        val int = savedInstanceState.getInt("current-tab")
        navigationView.setSelectedItemId(int)
        // feedsFragment and channelsFragment are nullable, so each falls back to the next tab down
        // and finally to contactsFragment, which always exists after onCreate.
        this.activeFragment = when (int) {
            R.id.homeBottomNavigationFeeds -> this.feedsFragment
                ?: this.channelsFragment
                ?: this.contactsFragment
            R.id.homeBottomNavigationChannels -> this.channelsFragment
                ?: this.contactsFragment
            R.id.homeBottomNavigationColleagues -> this.contactsFragment
            R.id.homeBottomNavigationNotifications -> this.notificationsFragment
            else -> this.menuNavigationsFragment
        }
    }

    /**
     * Replays the activity's current intent through onNewIntent, then runs any pending news action
     * at most once.
     */
    public override fun onResume() {
        super.onResume()
        if (intent != null) {
            onNewIntent(intent)
        }
        this.pendingAction?.run()
        this.pendingAction = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the selected item id, which onRestoreInstanceState maps back to a fragment.
        outState.putInt(
            "current-tab",
            (findViewById<BottomNavigationView>(R.id.bottomNavigation)).selectedItemId
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * The name reads as loading, but true shows the bottom bar and toolbar and false hides both;
     * only the shown case animates the bottom bar.
     */
    override fun onLoadingChanged(loading: Boolean) {
        val view = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        view.isGone = loading.not()
        val toolbar = findViewById<MaterialToolbar>(R.id.home_fragment_toolbar)
        toolbar.isGone = loading.not()
        if (loading) {
            view.showAnimated()
        }
    }

    /**
     * Adds a tab fragment hidden unless its tag str2 equals the start tag str. With a channels
     * start, for example, contacts is added hidden, while channels is added visible and becomes
     * activeFragment once the commit runs.
     */
    fun addFragment(fragment: BaseFragment, str: String, str2: String) {
        commitFragment(fragment, str2, str != str2) {
            if (str == str2) {
                this@HomeActivity.activeFragment = fragment
            }
        }
    }

    /**
     * Adds the fragment to the shared container under tag str, hides it when asked, and runs
     * onCommit after the asynchronous commit is executed. It returns the same fragment so callers
     * can chain it.
     */
    fun <T : BaseFragment> commitFragment(
        fragment: T,
        str: String,
        hide: Boolean,
        onCommit: Runnable,
    ): T {
        val beginTransaction = fragmentManager.beginTransaction()
        beginTransaction.add(
            findViewById<FrameLayout>(R.id.home_activity_fragment_container)
                .id, fragment, str
        )
        if (hide) {
            beginTransaction.hide(fragment)
        }
        beginTransaction.runOnCommit(onCommit)
        beginTransaction.commit()
        return fragment
    }

    /**
     * Reverses onSupportActionModeStarted: the button is shown and every tab enabled again, and
     * the light status bar comes back after 180 ms.
     */
    override fun onSupportActionModeFinished(mode: ActionMode) {
        findViewById<FloatingActionButton>(R.id.floatActionButton).show()
        val menu = (findViewById<BottomNavigationView>(R.id.bottomNavigation)).menu
        val size = menu.size()
        if (size > 0) {
            var index = 0
            do {
                val next = index + 1
                menu.getItem(index).isEnabled = true
                index = next
            } while (next < size)
        }
        launch {
            delay(180)
            this@HomeActivity.setLightStatusBar()
        }
    }

    /**
     * Queues a news action for an intent marked as coming from a notification; onResume runs the
     * action after the tab setup.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent != null && intent.extras?.containsKey(
                "fromNotification"
            ) == true
        ) {
            val serializable = intent.extras?.getSerializable("newsItem")
            (serializable as? ArticleData)?.apply {
                pendingAction = PendingNewsAction(
                    this@HomeActivity,
                    this,
                    0
                )
                intent.removeExtra("fromNotification")
            }
        }
    }

    fun getTabsController(): SnackbarDisplay = lazyTabsController.value

    /**
     * Does nothing when the target is already active. Otherwise it hides the current fragment and
     * shows the target with fade animations. activeFragment is not reassigned in this method; the
     * runnable run on commit receives both the new and the old fragment.
     */
    fun switchFragment(fragment: BaseFragment) {
        if (this.activeFragment == fragment) {
            return
        }
        val fManager = fragmentManager
        val transaction = fManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        transaction.hide(this.activeFragment)
        fragment.let {
            transaction.show(it)
        }
        transaction.runOnCommit(ActionRunnable(this, fragment, this.activeFragment))
        transaction.commit()
    }

    /**
     * The toolbar indicator may be absent from the layout, in which case the call does nothing.
     */
    override fun accept(loading: Boolean) {
        val loadingIndicator =
            (findViewById<ImageView>(R.id.home_fragment_toolbar_loading_indicator))
        if (loadingIndicator == null) {
            return
        }
        loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5f on both axes the image
            // turns about its own center, one full turn per 1000 ms, and repeatCount -1 repeats it
            // without end until clearAnimation.
            val rotateAnimation = RotateAnimation(
                0.0f, 360.0f, 1, 0.5f, 1, 0.5f
            )
            rotateAnimation.duration = 1000
            rotateAnimation.repeatCount = -1
            loadingIndicator.startAnimation(rotateAnimation)
            return
        }
        loadingIndicator.clearAnimation()
    }

    fun refreshNotifications() {
        // Scrolls only once the fragment's view exists; before that there is nothing to scroll.
        if (notificationsFragment.view != null) {
            notificationsFragment.scrollToTop()
        }
    }

    fun updateToolbarTitle() {
        // Resolves the injected feature manager before the title is updated
        this.lazyNavigationController.value
        // The first package name does not start with the second, so the left side is always true
        // and the image replaces the text title exactly when the feeds container is active.
        val showWhitelabelImage =
            "com.quaranix.fruitcompany.engage.android".startsWith("com.quaranix.messenger.android")
                .not() && this.activeFragment is FeedsContainerFragment

        findViewById<TextView>(R.id.home_fragment_toolbar_title)?.isGone = showWhitelabelImage

        findViewById<ImageView>(R.id.home_fragment_toolbar_title_image_whitelabel)?.isGone =
            !showWhitelabelImage
    }

    /**
     * Tags link each tab fragment to its FragmentManager entry, so findFragmentByTag can return
     * the restored instance after recreation.
     */
    companion object {
        const val DEFAULT_VALUE = 0

        private const val tagFeedsContainerFragment = "tag_feeds_container_fragment"
        private const val tagChannelsFragment = "tag_channels_fragment"
        private const val tagContactsFragment = "tag_contacts_fragment"
        private const val tagNotificationsFragment = "tag_notifications_fragment"
        private const val tagMenuNavigationFragment = "tag_menu_navigations_fragment"
    }
}
