package com.quaranix.messenger.android.chat

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * J3: the first start of a signed-in user fills channels, messages and contacts from the server; back in the app,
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
        val channel = app.createChannelAs("bob", "Launch", listOf("u-alice"))
        app.postAs("bob", "c-team", "Back from the break")
        val message = app.session.server.state.messages.single { (it["data"] as Map<*, *>)["message"] == "Back from the break" }["id"]
        app.homeScreen.restart().start().resume() // and comes back
        app.waitFor("the new channel and message") { channel in ids(db, "channel") && message in ids(db, "message") }
    }
}
