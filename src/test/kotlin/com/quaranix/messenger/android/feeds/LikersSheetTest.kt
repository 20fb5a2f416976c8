/*
 * Seeds carol's comment on b-1 and bob's like on it, opens the article's comments and taps the
 * like count, then checks the likers sheet against the server and closes it. The sheet lives two
 * levels deep: a LikersListDialog in the comments fragment's child manager, holding a
 * LikesBottomSheetFragment in its own child manager.
 */
package com.quaranix.messenger.android.feeds

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article.LikersListDialog
import app.likes.sheet.LikesBottomSheetFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A comment's like count opens the likers sheet, which lists who liked it at the server, and closes again. */
@RunWith(RobolectricTestRunner::class)
class LikersSheetTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun likersOfACommentAreListed() = StubSession().use { session ->
        val state = session.server.state
        state.comments += mutableMapOf("id" to "cm-1", "authorId" to "u-carol", "targetId" to "b-1", "targetType" to "blog-article", "message" to "Welcome!", "deleted" to false)
        // The like is stamped with the stub server's clock, and bob is the only liker.
        state.likes += mutableMapOf("targetType" to "comment", "targetId" to "cm-1", "userId" to "u-bob", "created" to state.now())
        val home = FeedsScreen.start(session)
        val comments = FeedsScreen.openArticle(home, FeedsScreen.newsTab(home), "Welcome on board").commentLoader
        val list = comments.requireView().findViewById<RecyclerView>(R.id.commentList)
        waitFor({ "the comment" }) { FeedsScreen.rows(list).isNotEmpty() }
        // `single` also checks that the article shows exactly one comment row.
        FeedsScreen.rows(list).single().findViewById<View>(R.id.likeCount).performClick()
        // Idles the looper so the dialog's fragment transaction is committed before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = comments.childFragmentManager.fragments.filterIsInstance<LikersListDialog>().single()
        val sheet = dialog.childFragmentManager.fragments.filterIsInstance<LikesBottomSheetFragment>().single()
        val likers = sheet.requireView().findViewById<RecyclerView>(R.id.likesListRecyclerView)
        waitFor({ "the likers" }) { FeedsScreen.rows(likers).isNotEmpty() }
        // Exactly one liker is listed, by display name.
        assertEquals(listOf("Bob Brown"), FeedsScreen.rows(likers).map { it.findViewById<TextView>(R.id.itemContactSmallName).text.toString() })

        sheet.requireView().findViewById<View>(R.id.likesListClose).performClick()
        // Closing the sheet removes the whole dialog from its fragment manager, not only the
        // sheet.
        waitFor({ "the closed sheet" }) { !dialog.isAdded }
    }
}
