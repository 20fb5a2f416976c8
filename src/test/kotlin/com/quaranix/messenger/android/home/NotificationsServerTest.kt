package com.quaranix.messenger.android.home

import app.persistence.dao.NotificationDao
import com.quaranix.messenger.android.onboard.StubSession
import app.repository.NotificationRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J25: the notifications tab's list is fetched from the stub backend page by page into the store
 * the paged list reads; a refresh replaces it.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsServerTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession()
        session.login("alice", "alice-pw")
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun fetchedNotificationsAreStoredAndARefreshReplacesThem() {
        val dao = NotificationDao()
        val repository = NotificationRepository(session.api, session.prefs, dao)
        var refreshed = false
        runBlocking { repository.fetchNotifications(0, true) { refreshed = true } }
        assertTrue(refreshed)
        val first = dao.getAll()
        assertTrue(first.isNotEmpty())
        assertEquals("n-1", first.first { it.id == "n-1" }.id)
        assertEquals("Bob Brown", first.first { it.id == "n-1" }.author?.displayName)
        // Loading the next page (offset = what is stored) keeps what is there.
        runBlocking { repository.fetchNotifications(dao.count(), false) }
        assertEquals(first.size, dao.count())
        runBlocking { repository.fetchNotifications(0, true) }
        assertEquals(first.map { it.id }.toSet(), dao.getAll().map { it.id }.toSet())
    }
}
