/*
 * Seeds bob's comment on article b-1, opens "Welcome on board" from the news tab and checks its
 * header, its social bar and its links. Likes and the subscription are checked in the stub
 * server's state, not only on screen. Activities started by share and by the author tap are read
 * from the Robolectric shadow of the home activity, in the order they were started.
 */
package com.quaranix.messenger.android.feeds

import android.content.Intent
import android.widget.TextView
import app.channel.ui.OptionsBottomSheet
import bottomsheet.MoreOptionsBottomSheet
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An opened article shows its title, author and comment count; like and unlike change the count at the server,
 * subscribe subscribes there, share offers the article's link, and the author opens the author's profile.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun articleIsLikedSubscribedSharedAndItsAuthorOpened() = StubSession().use { session ->
        val state = session.server.state
        // One comment on b-1, so the comment count below reads "1".
        state.comments += mutableMapOf("id" to "cm-1", "authorId" to "u-bob", "targetId" to "b-1", "targetType" to "blog-article", "message" to "Welcome!", "deleted" to false)
        val home = FeedsScreen.start(session)
        val details = FeedsScreen.openArticle(home, FeedsScreen.newsTab(home), "Welcome on board")
        assertTrue(details.isVisible)
        val social = details.binding.socialComponents
        val likeCount = details.commentLoader.requireView().findViewById<TextView>(R.id.commentsLikeCount)
        waitFor({ "the article" }) { details.binding.toolbar.title == "Welcome on board" }
        assertEquals("Carol Clark", details.binding.authorName.text.toString())
        waitFor({ "the comment count" }) { social.commentCountText.text == "1" }

        // The opened article reads its like count from the server; a like tapped before that answer is overwritten by it.
        val opened = details.viewModel.articleLiveData.value!!.data!!
        // The `!==` is an identity check: the wait ends once the LiveData holds a newer value than
        // the response object the opened article carried.
        waitFor({ "the article's like count" }) { details.viewModel.likeCount.value.let { it != null && it !== opened.likeCountResponse } }
        // Counts the server's likes on b-1 afresh on every call.
        val likes = { state.likes.count { it["targetType"] == "blog-article" && it["targetId"] == "b-1" } }
        social.likeButton.performClick()
        // The like count shows in the comment loader's view, while the liked state comes from the
        // social bar; both must change.
        waitFor({ "the like: " + session.server.requestLog }) { likeCount.text == "1" && social.isLiked() }
        assertEquals(1, likes())
        social.likeButton.performClick()
        waitFor({ "the unlike" }) { likeCount.text == "0" && !social.isLiked() }
        assertEquals(0, likes())

        social.subscribeButton.performClick()
        waitFor({ "the subscription: " + session.server.requestLog }) { state.subscriptions.any { it["targetId"] == "b-1" && it["userId"] == "u-alice" } }

        details.binding.toolbar.menu.performIdentifierAction(R.id.moreOptionsMenu, 0)
        // Idling the main looper commits the bottom sheet's pending fragment transaction, so the
        // lookup below finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = details.childFragmentManager.findFragmentByTag(MoreOptionsBottomSheet.TAG) as OptionsBottomSheet
        // The first option runs with home as its context and starts an activity; its EXTRA_INTENT
        // carries the share intent, whose text holds the link.
        sheet.items.first().clickCallback(home)
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link ends with the page, app and article path of b-1.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/page/p-hr/apps/blog/a-news/view/b-1"))

        details.binding.authorName.performClick()
        val profile = shadowOf(home).nextStartedActivity
        // The profile intent is matched loosely: some extra's string form must contain "carol".
        assertTrue(profile.extras!!.keySet().any { profile.extras!!.get(it).toString().contains("carol") })
    }
}
