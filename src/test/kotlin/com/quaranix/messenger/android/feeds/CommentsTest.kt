/*
 * Starts Home with live updates bound, seeds bob's comment on b-1 and runs one comment through its
 * whole life: listed, arriving live, sent, liked, edited, deleted, refused. The steps share state:
 * `sent` is the server's own record of alice's comment, so later edits and the delete are checked
 * on that same map. The input field is reused throughout, since editing loads text back into it
 * and a refused send must leave text in it.
 */
package com.quaranix.messenger.android.feeds

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.article.DeleteCommentSheet
import app.article.EditCommentBottomSheetFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An article's comments sheet lists its comments; another user's new comment arrives live over the websocket;
 * a sent comment is posted and comes back from the server, a comment is liked there, the own comment is edited
 * through its edit sheet and deleted after the confirmation sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun commentsAreListedLiveSentLikedEditedAndDeleted() = StubSession().use { session ->
        val state = session.server.state
        // The seeded comment is by bob, so its row shows "Bob Brown" once the authors are
        // resolved.
        state.comments += mutableMapOf("id" to "cm-1", "authorId" to "u-bob", "targetId" to "b-1", "targetType" to "blog-article", "message" to "Welcome!", "deleted" to false)
        val home = FeedsScreen.start(session, live = true)
        val fragment = FeedsScreen.openArticle(home, FeedsScreen.newsTab(home), "Welcome on board").commentLoader
        val comments = fragment.requireView()
        val list = comments.findViewById<RecyclerView>(R.id.commentList)
        fun row(text: String) = FeedsScreen.rows(list).firstOrNull { it.findViewById<TextView>(R.id.body).text == text }
        waitFor({ "bob's comment" }) { row("Welcome!")?.findViewById<TextView>(R.id.name)?.text == "Bob Brown" }
        // Waiting for the comment topic subscription first means bob's comment is posted only once
        // the app listens for it.
        waitFor({ "the comment topic" }) { session.server.webSocket.subscribed("/topic/comment", "b-1") }
        // Bob posts over HTTP with his own token, outside the app, so his comment can only reach
        // the list live.
        FeedsScreen.commentAs(session, "bob", "b-1", "Slides follow")
        waitFor({ "bob's live comment" }) { row("Slides follow") != null }

        comments.findViewById<EditText>(R.id.commentInput).setText("Thanks, Carol")
        comments.findViewById<View>(R.id.commentSendButton).performClick()
        waitFor({ "the sent comment: " + session.server.requestLog }) { row("Thanks, Carol") != null }
        // `single` also checks that exactly one server comment has this text.
        val sent = state.comments.single { it["message"] == "Thanks, Carol" }
        assertEquals("u-alice", sent["authorId"])

        row("Welcome!")!!.findViewById<View>(R.id.likeButton).performClick()
        waitFor({ "the comment like" }) { row("Welcome!")?.findViewById<TextView>(R.id.likeCount)?.text == "1" }
        assertEquals(1, state.likes.count { it["targetId"] == "cm-1" && it["userId"] == "u-alice" })

        row("Thanks, Carol")!!.findViewById<View>(R.id.edit).performClick()
        // Idles the looper so the edit sheet's fragment transaction is committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val edit = fragment.childFragmentManager.findFragmentByTag("EditCommentBottomSheetFragment") as EditCommentBottomSheetFragment
        // The edit option puts the comment back into the input, and the next send updates it: the
        // old row disappears and the server record's message changes.
        edit.dialog!!.findViewById<View>(R.id.bottomSheetCommentEdit).performClick()
        val input = comments.findViewById<EditText>(R.id.commentInput)
        assertEquals("Thanks, Carol", input.text.toString())
        input.setText("Thanks a lot, Carol")
        comments.findViewById<View>(R.id.commentSendButton).performClick()
        waitFor({ "the edited comment" }) { row("Thanks a lot, Carol") != null && row("Thanks, Carol") == null }
        assertEquals("Thanks a lot, Carol", sent["message"])

        row("Thanks a lot, Carol")!!.findViewById<View>(R.id.delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = fragment.childFragmentManager.findFragmentByTag("DeleteCommentSheet") as DeleteCommentSheet
        confirm.dialog!!.findViewById<View>(R.id.bottomSheetEditCommentDelete).performClick()
        waitFor({ "the deleted comment" }) { row("Thanks a lot, Carol") == null }
        // The delete sets the record's deleted flag; the record itself stays on the server.
        assertEquals(true, sent["deleted"])

        // a comment the server refuses (the article is gone there) keeps its text for another try
        state.list("blog-articles").removeIf { it["id"] == "b-1" }
        // The log size before the send, so only requests made after it are searched.
        val logged = session.server.requestLog.size
        input.setText("Bye")
        comments.findViewById<View>(R.id.commentSendButton).performClick()
        // Both conditions: the POST was made, and no child job is left in the view's lifecycle
        // scope, so the send has finished before the input is checked.
        waitFor({ "the refused comment: " + session.server.requestLog }) {
            "POST /api/comments" in session.server.requestLog.drop(logged) && fragment.viewLifecycleOwner.lifecycleScope.coroutineContext.job.children.none()
        }
        assertEquals("Bye", input.text.toString())

        // the delete sheet open while the activity is recreated (rotation) closes instead of stopping the restore
        row("Welcome!")!!.findViewById<View>(R.id.delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.recreate()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
