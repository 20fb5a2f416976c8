/*
 * Shows one timeline item in detail: a toolbar, a social bar with likes, comments and
 * subscription, a content pane chosen by the item's type, and a comments bottom sheet. onCreate
 * connects the view model's LiveData to these views and starts loading the item whose id is
 * injected through Koin. Each non-null itemData value refreshes the comments sheet, and the first
 * one adds the content pane. A click on a shared event, page, workspace or article first attaches
 * an observer to the matching view-model result, then asks the view model to open the item, so
 * navigation follows the server's answer. Navigation failures are logged, and some also switch on
 * toasts of the view model's error messages.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import app.timeline.openSenderProfile
import app.timeline.openSharedItem

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.SocialComponents2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.data.AppPreferences
import app.data.TimelineUIListItem
import app.image.ImageLoader
import kotlinx.coroutines.launch
import app.channel.details.NameCallback
import logging.Log2
import app.model.Sender
import app.model.TimelineItem
import app.analytics.UrlNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.timeline.TimelineCallback
import app.timeline.TimelineItemObserver
import app.timeline.details.OnTimelineItemClickListener
import app.timeline.details.TimelineDetailsViewModel

class TimelineDetailsActivity : BaseActivity(), NameCallback, TimelineItemObserver, OnTimelineItemClickListener, TimelineCallback,
    app.timeline.ActivityCallbacks {

    /**
     * Resolved from Koin by the "TimelineItemId" qualifier. It is read once in onCreate and handed
     * to the view model, which keeps it in itemIdState for onResume.
     */
    private val timelineItemId by inject<String>(named("TimelineItemId"))

    val viewModel by viewModel<TimelineDetailsViewModel>()

    private val logService = Log2
    private val imageLoader by inject<ImageLoader>()
    private val projectDataStoreManager by inject<AppPreferences>()

    lateinit var timelineItemBuilder: TimelineItem.Wrapper

    /**
     * Navigation failures here are only logged. Unlike publish, this does not turn on error
     * toasts.
     */
    override fun onNameChanged(url: String) {
        try {
            coordinator.navigateFromUrl(url)
        } catch (ex: Exception) {
            logService.error(ex)
        }
    }

    /**
     * Opens the sender's profile. If that throws, the error is logged and error toasts are
     * switched on, so later messages on errorData become visible.
     */
    override fun publish(sender: Sender) {
        try {
            appFeature.openSenderProfile(sender)
        } catch (ex: Exception) {
            logService.error(ex)
            observeErrors()
        }
    }
    /**
     * For each shareable type the observer is attached before the request, and observeNext drops
     * any value already held, so an answer left from an earlier click cannot trigger navigation.
     * If the item has no id, the observer waits and no request is made. Other types do nothing,
     * and any exception turns on error toasts.
     */
    override fun onTimelineItemClicked(timelineItem: TimelineItem) {
        try {
            when (timelineItem.type) {
                TimelineItemType.EVENT -> {
                    // The observer is attached before openItem is requested, so navigation happens
                    // once the view model publishes the server's answer whether the user may see it.
                    observeNext(viewModel.canViewEvent, app.timeline.details.TimelineDetailsObserver(this, timelineItem, 2))
                    timelineItem.data?.event?.id?.let { id ->
                        viewModel.openItem(id, TimelineItemType.EVENT)
                    }
                }
                TimelineItemType.PAGE -> {
                    observeNext(viewModel.canViewPage, app.timeline.details.TimelineDetailsObserver(this, timelineItem, 0))
                    timelineItem.data?.page?.id?.let { id ->
                        viewModel.openItem(id, TimelineItemType.PAGE)
                    }
                }
                TimelineItemType.COMMUNITY -> {
                    // The target that communityData delivers is passed to openSharedItem together
                    // with the clicked item.
                    observeNext(viewModel.communityData, Observer { target ->
                        appFeature.openSharedItem(timelineItem, target)
                    })
                    timelineItem.data?.workspace?.id?.let { id ->
                        viewModel.openItem(id, TimelineItemType.COMMUNITY)
                    }
                }
                TimelineItemType.BLOG, TimelineItemType.WIKI -> {
                    observeNext(viewModel.canViewArticle, app.timeline.details.TimelineDetailsObserver(this, timelineItem, 1))
                    viewModel.openArticle(timelineItem)
                }
                else -> {
                }
            }
        } catch (ex: Exception) {
            observeErrors()
        }
    }

    /** Observes [data] for values set from now on, replacing any earlier observer from this screen. */
    private fun <T> observeNext(data: LiveData<T>, observer: Observer<in T>) {
        // Removes every observer this activity holds on data, so repeated clicks never stack
        // observers that would navigate more than once.
        data.removeObservers(this)
        // While the activity is started, observe delivers the value already held synchronously
        // inside the call. Because attached is still false at that point, that stale value is
        // skipped, and only values set afterwards reach observer.
        var attached = false
        data.observe(this, Observer<T> { value -> if (attached) observer.onChanged(value) })
        attached = true
    }

    /** The pane of what [item] shares: a page or workspace, an event, a blog or wiki article; else the post itself. */
    private fun contentPane(item: TimelineItem): androidx.fragment.app.Fragment = when (item.type) {
        // For example, a COMMUNITY item gets the same shared-page pane as a PAGE, and a WIKI item
        // gets the same article pane as a BLOG.
        TimelineItemType.PAGE, TimelineItemType.COMMUNITY -> app.timeline.details.TimelineSharedPageFragment()
        TimelineItemType.EVENT -> app.timeline.details.TimelineDetailsSharedEventFragment()
        TimelineItemType.BLOG, TimelineItemType.WIKI -> app.timeline.details.WikiDetailsFragment()
        else -> app.timeline.details.SharedPostDetailsFragment()
    }

    /**
     * Must run after setContentView, because the cast throws if the comments fragment is not in
     * the layout. Comment-count changes reported by the sheet are stored through the view model in
     * a coroutine.
     */
    private fun setupViews() {
        (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).setOnCommentCountChangedListener { commentCount ->
            viewModel.launch {
                viewModel.updateCommentCount(commentCount)
            }
        }
    }

    override fun onItemChanged(item: TimelineUIListItem) {
        // The same timelineItem is passed to both launched reads: once to readTimelineItem and
        // once to readShareTimelineItem.
        val timelineItem = item.timelineItem
        viewModel.launch {
            viewModel.readTimelineItem(timelineItem)
        }
        val payload = item.timelineItem
        viewModel.launch {
            viewModel.readShareTimelineItem(payload)
        }
    }

    override fun onBackPressed() {
        // The sheet is collapsed only when it is expanded and already at full height. Any other
        // state lets the comments fragment react first, and then the activity handles back as
        // usual.
        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.fragmentContainer))
        // An expanded full-height comment sheet is collapsed instead of leaving the screen
        val backPressedConsumed = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            findViewById<FrameLayout>(R.id.fragmentContainer).layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).onHostBackPressed()
            false
        }
        if (!backPressedConsumed) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener { this.finish() }
        // itemData may emit more than once. On each non-null value the bar and the comments
        // reload, but the content pane is added only while its container is empty, so later values
        // and fragments restored after recreation are not replaced.
        viewModel.itemData.observe(this) { details ->
            findViewById<SocialComponents2>(R.id.socialComponents2).setItem(details)
            // The comments sheet shows the comments of the loaded item.
            details?.let { (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).loadComments(it) }
            // The item's content pane: what it shares, else a post with its header (author, more options), text and attachments.
            if (details != null && supportFragmentManager.findFragmentById(R.id.timelineDetailsContent) == null) {
                supportFragmentManager.beginTransaction().replace(R.id.timelineDetailsContent, contentPane(details)).commit()
            }
        }
        viewModel.commentsData.observe(this) { comments ->
            findViewById<SocialComponents2>(R.id.socialComponents2).setComments(comments)
        }
        viewModel.likesData.observe(this) { likes ->
            findViewById<SocialComponents2>(R.id.socialComponents2).setLikes(likes)
        }
        viewModel.titleData.observe(this) { title ->
            setTitle(title)
        }
        // Tapping the social bar opens the news list only when social features are enabled;
        // otherwise this code sets no click handler.
        if (viewModel.appSettings.isSocialEnabled()) {
            findViewById<SocialComponents2>(R.id.socialComponents2).setOnClickListener {
                viewModel.navigateToNewsList()
            }
        }
        findViewById<SocialComponents2>(R.id.socialComponents2).apply {
            setOnLikeClickListener {
                viewModel.toggleLikeState()
            }
            setOnLikeCountListener { likeCount ->
                viewModel.launch {
                    viewModel.updateLikeCount(likeCount)
                }
            }
            setOnToggleSubscriptionClickListener {
                viewModel.toggleSettingsSubscriptionState()
            }
        }

        // The sheet is switched to full height when it reaches STATE_EXPANDED. onBackPressed
        // relies on that MATCH_PARENT height to decide whether to collapse the sheet instead of
        // leaving.
        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.fragmentContainer))
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }

        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        setupViews()

        val itemId = timelineItemId
        // The id is stored before loading starts, so onResume, which runs after onCreate, can find
        // it.
        viewModel.itemIdState.value = itemId
        viewModel.launch {
            viewModel.loadTimelineDetails(itemId)
        }

        viewModel.subscriptionData.observe(this) { isSubscribed ->
            findViewById<SocialComponents2>(R.id.socialComponents2).isSubscribed = isSubscribed
        }
        // Null counts are skipped, which leaves the bar's previous count in place.
        viewModel.likeCountData.observe(this) { likeCount ->
            if (likeCount != null) {
                findViewById<SocialComponents2>(R.id.socialComponents2).likeCount = likeCount
            }
        }
        viewModel.commentCountData.observe(this) { commentCount ->
            if (commentCount != null) {
                findViewById<SocialComponents2>(R.id.socialComponents2).commentCount = commentCount
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // The item is recorded as tracked on every resume, including the first one right after
        // onCreate, but only for signed-in users.
        if (viewModel.appSettings.isLoggedIn()) {
            val itemId = viewModel.itemIdState.value
            if (itemId != null) {
                viewModel.launch {
                    viewModel.saveTrackedTimelineItem(itemId)
                }
            }
        }
    }

    /**
     * Set by the first observeErrors call, so failures repeated across clicks never add a second
     * observer, which would show each message twice.
     */
    private var errorsObserved = false

    fun observeErrors() {
        // Only the first call adds an observer, and every error message it receives is shown as a long
        // toast.
        if (errorsObserved) return
        errorsObserved = true
        viewModel.errorData.observe(this@TimelineDetailsActivity) { message ->
            Toast.makeText(this@TimelineDetailsActivity, message, Toast.LENGTH_LONG).show()
        }
    }
}
