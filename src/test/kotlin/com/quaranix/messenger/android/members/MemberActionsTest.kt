/*
 * Removes a member from the group details. The test opens the details for c-team directly from its
 * intent factory and taps the row showing Bob. It waits for the member bottom sheet fragment,
 * clicks its Remove action found by its text, and waits for u-bob to leave the stub server's
 * member list.
 */
package com.quaranix.messenger.android.members

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.details.ChannelContactBottomSheet
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** In the group's details, a member's sheet removes the member: gone from the server's channel. */
@RunWith(RobolectricTestRunner::class)
class MemberActionsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun removeMemberFromTheSheet() = ChatApp().use { app ->
        app.start()
        val details = Robolectric.buildActivity(ChannelGroupDetailsActivity::class.java, ChannelGroupDetailsActivity.intent(app.session.context, "c-team")).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.channelDetailsActivityRecyclerView)
        // RecyclerView creates row views only in a layout pass, so each call measures and lays it
        // out at a fixed 1080 by 4000 before reading its children.
        fun rows(): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        // Gathers the text of every TextView under a view, depth first.
        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
        // A row matches on any text starting with Bob, so a row showing a full name also counts.
        app.waitFor("bob's row") { rows().any { row -> row.texts().any { it.startsWith("Bob") } } }
        rows().first { row -> row.texts().any { it.startsWith("Bob") } }.performClick()
        app.waitFor("the member sheet") { details.supportFragmentManager.fragments.any { it is ChannelContactBottomSheet } }
        val sheet = details.supportFragmentManager.fragments.filterIsInstance<ChannelContactBottomSheet>().first()
        val remove = details.getString(R.string.shared_remove)
        // The sheet's views live in its dialog window, not in the activity, so the search starts
        // at the dialog's decor view.
        val sheetView = sheet.requireDialog().window!!.decorView
        app.waitFor("the remove action") { remove in sheetView.texts() }
        // Returns the first TextView, depth first, whose text equals the given one exactly, or
        // null if none does.
        fun View.find(text: String): View? = when {
            this is TextView && this.text.toString() == text -> this
            this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
            else -> null
        }
        sheetView.find(remove)!!.performClick()
        val members = app.session.server.state.channels.first { it["id"] == "c-team" }["members"] as List<*>
        app.waitFor("bob removed from the channel") { "u-bob" !in members }
    }
}
