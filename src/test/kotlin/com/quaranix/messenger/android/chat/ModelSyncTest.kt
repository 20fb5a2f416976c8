package com.quaranix.messenger.android.chat

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J3: the first start of a signed-in user fills channels, messages and contacts from the server. */
@RunWith(RobolectricTestRunner::class)
class ModelSyncTest {

    @After
    fun tearDown() = stopKoin()

    private fun ids(db: CoyoDatabase, table: String): Set<String> =
        db.openHelper.readableDatabase.query("SELECT id FROM $table").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }

    @Test
    fun firstSyncFillsTheDatabase() = ChatApp().use { app ->
        val db = app.start().koin.get<CoyoDatabase>()
        app.waitFor("every message") { ids(db, "message") == setOf("m-1", "m-2", "m-3") }
        assertEquals(setOf("c-team", "c-alice-bob"), ids(db, "channel"))
        assertEquals(setOf("u-alice", "u-bob", "u-carol"), ids(db, "contact"))
    }
}
