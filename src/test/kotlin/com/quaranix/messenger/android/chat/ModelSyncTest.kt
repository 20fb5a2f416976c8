package com.quaranix.messenger.android.chat

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The first start of a signed-in user fills channels, messages and contacts from the server; back in the app,
 * a sync fetches what changed on the server meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class ModelSyncTest {

    @After
    fun tearDown() = stopKoin()

    private fun ids(db: CoyoDatabase, table: String): Set<String> =
        db.openHelper.readableDatabase.query("SELECT id FROM $table").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }

    @Test
    fun firstSyncFillsTheDatabaseAndAResumeFetchesWhatChanged() = ChatApp().use { app ->
        val db = app.start().koin.get<CoyoDatabase>()
        app.waitFor("every message") { ids(db, "message") == setOf("m-1", "m-2", "m-3") }
        assertEquals(setOf("c-team", "c-alice-bob"), ids(db, "channel"))
        assertEquals(setOf("u-alice", "u-bob", "u-carol"), ids(db, "contact"))

        app.homeScreen.pause().stop() // the user leaves the app
        // made on the server while the app is away (its live connection gets no event of them): a channel for alice
        // and a message in Team, which moves Team up as the server does for a new message
        val state = app.session.server.state
        val now = state.now()
        state.channels += mutableMapOf<String, Any?>("id" to "c-launch", "type" to "GROUP", "name" to "Launch", "members" to mutableListOf("u-bob", "u-alice"),
            "admins" to mutableListOf("u-bob"), "muted" to mutableListOf<String>(), "created" to now, "updated" to now, "updatedId" to state.nextSequence())
        state.messages += mutableMapOf<String, Any?>("id" to "m-away", "channelId" to "c-team", "authorId" to "u-bob", "data" to mutableMapOf("message" to "Back"),
            "attachments" to mutableListOf<Any?>(), "created" to now, "updated" to now, "updatedId" to state.nextSequence(), "deleted" to false)
        state.channels.first { it["id"] == "c-team" }.let { it["updated"] = now; it["updatedId"] = state.nextSequence() }
        app.homeScreen.restart().start().resume() // and comes back
        app.waitFor("the new channel and message") { "c-launch" in ids(db, "channel") && "m-away" in ids(db, "message") }
    }
}
