package com.quaranix.messenger.android.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The channels tab lists the synced channels with their last message and unread count, filters by name or member, opens a chat. */
@RunWith(RobolectricTestRunner::class)
class ChannelListTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun channelsWithPreviewsAreSearchedAndOpened() = ChatApp().use { app ->
        app.start()
        app.waitFor("two channels") { app.channelRows().size == 2 }
        assertTrue(app.channelRows()["Team"]!!.contains("Thanks, Bob!"))
        assertTrue(app.channelRows()["Bob Brown"]!!.contains("Lunch at noon?"))
        // the server counts one unread message of another member for alice in each channel
        app.waitFor("the unread counts") {
            app.channelList.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.channelItemUnreadCount) } }
                .all { it.visibility == View.VISIBLE && it.text.toString() == "1" }
        }

        val search = app.home.findViewById<EditText>(R.id.channel_list_search)
        search.setText("carol")
        app.waitFor("the channel with carol") { app.channelRows().keys == setOf("Team") }
        search.setText("")
        app.waitFor("all channels") { app.channelRows().size == 2 }

        assertEquals(GroupChannelActivity::class.java, app.openChat("Team").get().javaClass)
    }
}
