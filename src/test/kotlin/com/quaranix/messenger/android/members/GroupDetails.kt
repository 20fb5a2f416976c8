package com.quaranix.messenger.android.members

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The group details screen the chat [name] opens from its title (as a user taps it). */
fun ChatApp.openGroupDetails(name: String = "Team"): ChannelGroupDetailsActivity {
    val chat = openChat(name).get()
    generateSequence(chat.getBinding().titleView.parent) { it.parent }.filterIsInstance<Toolbar>().first().performClick()
    return Robolectric.buildActivity(ChannelGroupDetailsActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
}

/** Taps the toolbar action [id] as a user does. */
fun Toolbar.tap(id: Int) = check(menu.performIdentifierAction(id, 0)) { "no action $id" }

/** Taps the row of [list] that shows [text] once it is loaded. */
fun ChatApp.tapRow(list: RecyclerView, text: String) {
    fun rows(): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(this.text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
    waitFor("a row $text") { rows().any { text in it.texts() } }
    rows().first { text in it.texts() }.performClick()
}
