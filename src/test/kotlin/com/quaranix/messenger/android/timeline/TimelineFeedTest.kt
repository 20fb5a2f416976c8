/*
 * Drives the Home screen's timeline page with Robolectric against a stub server session in which
 * alice starts logged in. openTimeline grants alice the timeline permissions on the stub and
 * starts Home. It then waits until a TimelineFragment, found through nested fragment managers, has
 * a view and its RecyclerView shows the expected number of rows. Tests then change the stub's
 * state directly or through HTTP calls made as bob, act on rows, child activities or sheets, and
 * poll with waitFor until the screen or the stub's state matches. Before a like, settle waits
 * until the page's own refreshes and requests have stopped, and row and shownRow scroll a row into
 * view before it is used.
 */
package com.quaranix.messenger.android.timeline

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.timeline.TimelineFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.colleagues.startLoggedInHome
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import android.content.Intent
import app.timeline.TimelineBottomSheet
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.messenger.android.feature.home.HomeActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.SocialComponents2

/** Home's feeds page shows alice's personal timeline from the stub (another user's new post announced live); row actions, a written post and an item's details (and the shared page it opens) reach the server. */
@RunWith(RobolectricTestRunner::class)
class TimelineFeedTest {

    /**
     * Stops the Koin context the session's start brought up, so the next test can start a new one.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Depth-first search. It returns the first TimelineFragment among this manager's fragments and
     * looks inside each fragment's child manager before its next sibling, giving null if there is
     * none at any depth.
     */
    private fun FragmentManager.timeline(): TimelineFragment? =
        fragments.firstNotNullOfOrNull { it as? TimelineFragment ?: it.childFragmentManager.timeline() }

    /** Home from a logged-in start of a user who may see and write the timeline; its timeline page once it shows [rows] rows. */
    private fun openTimeline(session: StubSession, rows: Int, start: (StubSession) -> HomeActivity = ::startLoggedInHome): Pair<TimelineFragment, RecyclerView> {
        // Changes alice's record on the stub before Home starts, so both timeline permissions are
        // hers from the first screen on.
        val alice = session.server.state.userByName("alice")!!
        // Appends to alice's other global permissions rather than replacing them; the cast throws
        // ClassCastException if the stored value is not a list.
        alice["globalPermissions"] = alice["globalPermissions"] as List<*> + listOf("USER_TIMELINE", "CREATE_TIMELINE_ITEM")
        val home = start(session)
        // The failure message carries the stub's request log, showing how far the app got.
        waitFor({ "a timeline page: " + session.server.requestLog }) { home.supportFragmentManager.timeline()?.view != null }
        val timeline = home.supportFragmentManager.timeline()!!
        val list = timeline.requireView().findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)
        // Waits for an exact count, so a caller expecting 2 rows fails if the stub returns more.
        waitFor({ "timeline rows: " + session.server.requestLog }) { list.adapter?.itemCount == rows }
        return timeline to list
    }

    /** The Home's pager refreshes a page it selects, each refresh fetching the rows' counts after the rows: waits until the app asks nothing more. */
    private fun settle(timeline: TimelineFragment, session: StubSession, what: String) {
        // seen is the request-log size at the previous poll, and quiet counts consecutive polls in
        // which nothing was refreshing and no request arrived. Starting seen at -1 means the first
        // poll never counts as quiet.
        var seen = -1
        var quiet = 0
        waitFor({ what }) {
            // Example: log sizes 12, 14, 14, 14, 14 with refreshing false give quiet 0, 0, 1, 2,
            // 3. The wait ends on the fifth poll after about 2.5 s of sleeps. Any new request, a
            // refresh, or a null isRefreshing resets quiet to 0.
            quiet = if (timeline.viewModel.isRefreshing.value == false && session.server.requestLog.size == seen) quiet + 1 else 0
            seen = session.server.requestLog.size
            // The sleep is inside the condition, so each poll spans at least half a second,
            // whatever interval waitFor itself uses.
            Thread.sleep(500)
            quiet >= 3
        }
    }

    /** The row at [position] if it is laid out; else null, and the list scrolls to it. */
    private fun RecyclerView.shownRow(position: Int): View? =
        findViewHolderForAdapterPosition(position)?.itemView ?: run { scrollToPosition(position); null }

    /** The row at [position], scrolled to and laid out. */
    private fun RecyclerView.row(position: Int): View {
        // Each poll either finds the laid-out row or asks the list to scroll to it, so an
        // off-screen row shows up after a later layout.
        waitFor({ "row $position" }) { shownRow(position) != null }
        return shownRow(position)!!
    }

    @Test
    fun timelineShowsTheServersItemsAndARefreshBringsNewOnes() = StubSession().use { session ->
        val (timeline, list) = openTimeline(session, 2)
        val state = session.server.state
        // Added after the page has loaded, so only the refresh can bring this post; as the newest
        // item it should become the first of three rows.
        state.timeline += mutableMapOf("id" to "t-9", "itemType" to "POST", "authorId" to "u-bob",
            "recipientIds" to listOf("u-bob"), "data" to mapOf("message" to "Lunch is served"), "created" to state.now())

        // Called on the fragment directly rather than through a swipe gesture.
        timeline.refreshCurrentFeed()

        // Three rows: the two seed items plus bob's new post.
        waitFor({ "the new post" }) { list.adapter?.itemCount == 3 }
        waitFor({ "the new post on top" }) { list.row(0).findViewById<TextView>(R.id.timelineItemText).text == "Lunch is served" }
        // The author name comes from the stub's user u-bob.
        assertEquals("Bob Brown", list.row(0).findViewById<TextView>(R.id.timelineItemAuthor).text)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() = StubSession().use { session ->
        val state = session.server.state
        (3..10).forEach { state.timeline += mutableMapOf("id" to "t-$it", "itemType" to "POST", "authorId" to "u-bob",
            "recipientIds" to listOf("u-bob"), "data" to mapOf("message" to "Post $it"), "created" to state.now()) }
        val (_, list) = openTimeline(session, 8) // the first page

        // Eight posts were added to the two seed items, ten in all, and the first page shows
        // eight. A scroll far past the end reaches the list's last row and should load the
        // remaining two.
        list.scrollBy(0, 100_000)

        waitFor({ "the next page: " + session.server.requestLog }) { list.adapter?.itemCount == 10 }
    }

    @Test
    fun anotherUsersPostAndLikeShowLive() = StubSession().use { session ->
        val (timeline, list) = openTimeline(session, 2, { startLoggedInHome(it, live = true) })
        val server = session.server
        // Bob's post is only sent once the app has subscribed to the new-items topic, or its live
        // announcement could be missed.
        waitFor({ "the new-posts subscription" }) { server.webSocket.subscribers("/user/topic/timeline.item.created") > 0 }
        // let the page settle: one of its own refreshes would fetch the post itself, a later end would reset the counter
        settle(timeline, session, "the page's own refreshes")
        val http = OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        // Bob's token is issued straight from the stub's state, with no login round trip.
        val bob = "Bearer " + server.state.issueTokens("u-bob")["access_token"]
        // Posts JSON as bob and closes the response unread; only the effects on the stub and the
        // app are checked.
        fun asBob(path: String, json: String) = http.newCall(Request.Builder().url("https://${server.domain}/api/$path").header("Authorization", bob)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        asBob("timeline-items", """{"type":"POST","data":{"message":"Fire drill at noon"}}""")

        val counter = timeline.requireView().findViewById<TextView>(R.id.itemCountTextView)
        // The counter counts items announced live. It has to become visible, read 1 for bob's
        // post, and hide again once tapped.
        waitFor({ "the new-posts counter: ${timeline.viewModel.newItemCount.value} " + server.requestLog }) { counter.visibility == View.VISIBLE }
        assertEquals("1", counter.text.toString())
        // Tapping the counter brings the announced post into the list.
        counter.performClick()
        waitFor({ "the new post on top" }) { list.adapter?.itemCount == 3 && list.row(0).findViewById<TextView>(R.id.timelineItemText).text == "Fire drill at noon" }
        // Showing the new items hides the counter again.
        assertEquals(View.GONE, counter.visibility)

        // the refresh fetches the rows' like counts after it shows them: a count from before bob's like would land after the live one
        waitFor({ "the rows' like topics" }) { server.webSocket.subscribers("/topic/like") >= 2 }
        // The same quiet rule as before, now waiting out the refresh that the counter tap started.
        settle(timeline, session, "the rows' like counts")
        // Bob likes t-1, the older seeded post, now below the new one.
        asBob("likes/timeline-item/t-1", "{}")
        val adapter = list.adapter as com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
        // the older post is below the new one: scroll to it (again, if the list's own scroll to the top moved it away)
        val t1 = { list.shownRow(adapter.currentList!!.indexOfFirst { it.timelineItem.id == "t-1" }) }
        // t1 is evaluated again on every poll, because the row's index and layout can change while
        // the list scrolls.
        waitFor({ "bob's like, live" }) { t1()?.findViewById<TextView>(R.id.likeCount)?.text == "1" }
    }

    @Test
    fun likeAndUnlikeReachTheServer() = StubSession().use { session ->
        val (timeline, list) = openTimeline(session, 2)
        val likes = session.server.state.likes
        // toList counts over a copy of the stub's likes taken at each call.
        val liked = { likes.toList().count { it["userId"] == "u-alice" } }
        settle(timeline, session, "the page's own refreshes") // a count fetched before the like would land after it

        // The first row is the newest post; one tap must both store alice's like on the stub and
        // mark the button selected.
        list.row(0).findViewById<TextView>(R.id.likeButton).performClick()
        waitFor({ "the like: $likes" }) { liked() == 1 && list.row(0).findViewById<TextView>(R.id.likeButton).isSelected }
        // The row's count must read 1 right after the like.
        assertEquals("1", list.row(0).findViewById<TextView>(R.id.likeCount).text)

        // A second tap removes the like, and alice's count on the stub goes back to 0.
        list.row(0).findViewById<TextView>(R.id.likeButton).performClick()
        waitFor({ "the unlike: $likes" }) { liked() == 0 && !list.row(0).findViewById<TextView>(R.id.likeButton).isSelected }
    }

    @Test
    fun aWrittenPostReachesTheServerAndShowsInTheFeed() = StubSession().use { session ->
        val (timeline, list) = openTimeline(session, 2)
        timeline.requireView().findViewById<View>(R.id.timelineCreateButton).performClick()
        // The create screen is started for a result. Robolectric only records the intent, so the
        // test builds the activity itself from it.
        val request = shadowOf(timeline.requireActivity()).nextStartedActivityForResult
        // setup() takes the create screen through create, start and resume.
        val create = Robolectric.buildActivity(CreateTimelineItemActivity::class.java, request.intent).setup().get()
        // The text ends in "@ca", which starts a mention search for that fragment.
        create.findViewById<EditText>(R.id.postText).setText("Coffee machine is fixed, thanks @ca")
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) // the search starts 150 ms after the last change
        val mentions = create.mentions.list
        // Exactly one contact must match "ca".
        waitFor({ "the matching contacts" }) { (mentions.adapter as ContactsAdapter).currentList?.size == 1 }
        // The mentions list has not been laid out in the test, so it is measured and laid out by
        // hand to create its child rows before one is clicked.
        mentions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        mentions.layout(0, 0, 1080, mentions.measuredHeight)
        // Picking the match turns "@ca" into carol's mention, checked on the stub below as
        // "@carol-clark".
        mentions.getChildAt(0).performClick()
        shadowOf(create).clickMenuItem(R.id.createItemSubmit)
        // The create screen finishes only once the post has been sent.
        waitFor({ "the post sent: " + session.server.requestLog }) { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        // The new item is the last one appended to the stub's timeline, authored by the logged-in
        // user.
        assertEquals("u-alice", session.server.state.timeline.last()["authorId"])
        assertTrue(session.server.state.timeline.last()["data"].toString().contains("thanks @carol-clark"))

        // Hands the OK result back to the timeline's activity, as the system would after the
        // create screen closes; the feed should then show the post.
        shadowOf(timeline.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor({ "the post in the feed" }) { list.adapter?.itemCount == 3 }
        // Compared by prefix only, leaving out how the mention appears in the row.
        waitFor({ "the post on top" }) { list.row(0).findViewById<TextView>(R.id.timelineItemText).text.startsWith("Coffee machine is fixed, thanks") }
    }

    @Test
    fun anItemsDetailsShowItsCommentsAndLikeAndSubscribeReachTheServer() = StubSession().use { session ->
        val (timeline, list) = openTimeline(session, 2)
        // Carol's comment on t-1 is added before the details open, so the details should count
        // exactly one comment.
        session.server.state.comments += mutableMapOf("id" to "cm-9", "authorId" to "u-carol", "targetId" to "t-1",
            "targetType" to "timeline-item", "message" to "Finally!", "created" to session.server.state.now(), "deleted" to false)
        list.row(1).performClick() // t-1, Bob's post (the newest, t-2, is on top)
        // The details screen is built from the intent that the row's click recorded.
        val details = Robolectric.buildActivity(TimelineDetailsActivity::class.java, shadowOf(timeline.requireActivity()).nextStartedActivity)
            .setup().get()
        val social = details.findViewById<SocialComponents2>(R.id.socialComponents2)
        // The title becomes the author's name once the item has loaded.
        waitFor({ "the item's details: " + session.server.requestLog }) { details.title == "Bob Brown" }
        // The one comment is carol's, added above.
        waitFor({ "the item's comments: " + session.server.requestLog }) { social.commentCount == 1 }
        val state = session.server.state

        social.likeButton.performClick()
        // Passes only when the stub holds alice's like on t-1 and the button shows it as selected.
        waitFor({ "the like: ${state.likes}" }) { state.likes.toList().any { it["targetId"] == "t-1" && it["userId"] == "u-alice" } && social.likeButton.isSelected }
        social.subscribeButton.performClick()
        // isSubscribed must follow alice's new subscription to t-1 on the stub.
        waitFor({ "the subscription: ${state.subscriptions}" }) { state.subscriptions.toList().any { it["targetId"] == "t-1" && it["userId"] == "u-alice" } && social.isSubscribed }
    }

    @Test
    fun aSharedPagesPaneOpensThePageOnlyWhenTheServerShowsItToTheUser() = StubSession().use { session ->
        val state = session.server.state
        // Adds a post by bob that shares a page when the type is PAGE, and a workspace for any
        // other type, each displayed as "Page <id>".
        fun share(id: String, pageId: String, type: String = "PAGE") { state.timeline += mutableMapOf("id" to id, "itemType" to type, "authorId" to "u-bob",
            "recipientIds" to listOf("u-bob"), "data" to mapOf((if (type == "PAGE") "page" else "workspace") to mapOf("id" to pageId, "displayName" to "Page $pageId")), "created" to state.now()) }
        share("t-6", "p-gone") // a page the server does not show alice
        share("t-7", "p-hr")
        share("t-8", "co-run", "COMMUNITY") // a workspace: opened without asking the server
        // Five rows: the two seed items and the three shares.
        val (timeline, list) = openTimeline(session, 5)
        // Opens the details of the row holding the item with the given id and waits until the
        // shared pane shows its name. It then taps the pane once and returns the details activity,
        // so the caller can check what it started.
        fun tapPane(id: String): TimelineDetailsActivity {
            val adapter = list.adapter as com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
            // The row is found by its item id in the adapter's current list rather than by a fixed
            // position.
            list.row(adapter.currentList!!.indexOfFirst { it.timelineItem.id == id }).performClick()
            val details = Robolectric.buildActivity(TimelineDetailsActivity::class.java, shadowOf(timeline.requireActivity()).nextStartedActivity).setup().get()
            // A nullable lookup, because the pane's view may not exist until the item has loaded.
            waitFor({ "the page's pane: " + session.server.requestLog }) { details.findViewById<TextView?>(R.id.pageName)?.text?.startsWith("Page") == true }
            details.findViewById<View>(R.id.timelineSharedContent).performClick()
            return details
        }
        // t-7 shares p-hr, a page the server shows alice.
        val allowed = tapPane("t-7")
        // The page screen starts only after the server's answer, so the test waits for it instead
        // of reading at once.
        waitFor({ "the page screen: " + session.server.requestLog }) { shadowOf(allowed).peekNextStartedActivity() != null }
        assertEquals("p-hr", shadowOf(allowed).nextStartedActivity.getStringExtra("pageId"))
        val refused = tapPane("t-6")
        // A refused page ends in a toast with the no-permission text.
        waitFor({ "the refusal: " + session.server.requestLog }) { ShadowToast.getTextOfLatestToast() == refused.getString(R.string.shared_no_permission_subtitle) }
        // peek leaves the queue as it is; null means no screen was started for the refused page.
        assertEquals(null, shadowOf(refused).peekNextStartedActivity())
        val workspace = tapPane("t-8") // and a second tap: one workspace screen per tap
        workspace.findViewById<View>(R.id.timelineSharedContent).performClick()
        // generateSequence keeps taking started intents until nextStartedActivity returns null, so
        // the list holds every screen the two taps started, in order.
        assertEquals(listOf("co-run", "co-run"), generateSequence { shadowOf(workspace).nextStartedActivity }.map { it.getStringExtra("communityIdOrSlug") }.toList())
    }

    @Test
    fun theMoreOptionsOfOnesOwnPostCopyItsLinkAndDeleteIt() = StubSession().use { session ->
        val state = session.server.state
        // A post by alice herself; being the newest, it is the first row.
        state.timeline += mutableMapOf("id" to "t-8", "itemType" to "POST", "authorId" to "u-alice",
            "recipientIds" to listOf("u-alice"), "data" to mapOf("message" to "Cake at three"), "created" to state.now())
        val (timeline, list) = openTimeline(session, 3)
        list.row(0).performClick()
        // The controller is kept so the screen can be recreated below, and details is then
        // reassigned to the new instance.
        val screen = Robolectric.buildActivity(TimelineDetailsActivity::class.java, shadowOf(timeline.requireActivity()).nextStartedActivity).setup()
        var details = screen.get()
        // Reads details at each call, so after recreation it works on the new activity. It waits
        // for the header to load, taps its more button, and returns the bottom sheet's dialog once
        // it shows.
        fun moreOptions(): android.app.Dialog {
            val header = { details.findViewById<TimelineHeaderView?>(R.id.timelineHeader) }
            waitFor({ "the post's pane: " + session.server.requestLog }) { header()?.authorName?.text?.isNotEmpty() == true }
            header()!!.moreButton.performClick()
            waitFor({ "the more-options sheet" }) { (details.supportFragmentManager.findFragmentByTag("TimelineBottomSheet") as? TimelineBottomSheet)?.dialog?.isShowing == true }
            // requireDialog throws if the sheet has no dialog, which the wait above rules out.
            return (details.supportFragmentManager.findFragmentByTag("TimelineBottomSheet") as TimelineBottomSheet).requireDialog()
        }

        moreOptions().findViewById<View>(R.id.bottomSheetTimelineCopyLink).performClick()
        // Copy-link starts an intent that wraps the share intent in EXTRA_INTENT; the link is read
        // from that inner intent.
        val share = shadowOf(details).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link is built from the server's domain and the item id.
        assertEquals("https://${session.server.domain}/timeline/item/t-8", share.getStringExtra(Intent.EXTRA_TEXT))
        moreOptions() // open while the screen is recreated (rotation): the restored sheet lacks its item and closes
        details = screen.recreate().get()
        // Runs the restored sheet's pending work, so it has closed before the check.
        ShadowLooper.idleMainLooper()
        assertEquals(null, details.supportFragmentManager.findFragmentByTag("TimelineBottomSheet"))
        // Opened again on the recreated screen, the sheet has its item and offers the delete.
        moreOptions().findViewById<View>(R.id.bottomSheetTimelineDeleteItem).performClick()
        // A delete marks the stub's item as deleted; the item stays in the list, so first finds
        // it.
        waitFor({ "the delete: " + session.server.requestLog }) { state.timeline.first { it["id"] == "t-8" }["deleted"] == true }
    }
}

