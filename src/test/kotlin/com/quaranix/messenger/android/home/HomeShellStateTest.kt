package com.quaranix.messenger.android.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.analytics.FeatureManager
import app.config.ErrorSink
import app.config.ErrorStateHandler
import app.crash.CrashProxy
import app.home.HomeViewModel
import app.home.MaintenanceHandler
import app.model.Contact
import app.notify.AnalyticsTracker
import app.persistence.dao.ContactDao
import app.persistence.dao.NotificationDao
import app.repository.DefaultTranslationsRepository
import app.repository.NotificationRepository
import app.sync.PermissionManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.feature.home.HomeNavigationTarget
import com.quaranix.messenger.android.onboard.StubSession
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * J20: the Home shell's tabs follow the user's permissions as the server gives them, and a user
 * who still has to accept the terms is sent to them first.
 */
@RunWith(RobolectricTestRunner::class)
class HomeShellStateTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession()
        session.server.state.userByName("alice")!!["globalPermissions"] = listOf("USE_MESSAGING", "ACCESS_NOTIFICATIONS")
        session.login("alice", "alice-pw")
    }

    @After
    fun tearDown() = session.close()

    private fun homeViewModel(): HomeViewModel {
        val prefs = session.prefs
        val errors = ErrorStateHandler(object : ErrorSink {
            override fun handle(throwable: Throwable) {}
        })
        val features = FeatureManager(prefs)
        return HomeViewModel(
            Schedulers.trampoline(), Dispatchers.IO, prefs, features,
            AnalyticsTracker(FirebaseAnalytics.getInstance(session.context), CrashProxy()), errors, session.api,
            OwnContactOnly(), NotificationRepository(session.api, prefs, NotificationDao()), MaintenanceHandler(prefs),
            MutableLiveData(0), DefaultTranslationsRepository(session.context),
            PermissionManager(session.api, prefs, Dispatchers.IO, errors, features)
        )
    }

    private fun <T> LiveData<T>.latest(): T? {
        var value: T? = null
        observeForever { value = it }
        ShadowLooper.idleMainLooper()
        return value
    }

    @Test
    fun tabsFollowThePermissionsFromTheServer() {
        val viewModel = homeViewModel()
        val deadline = System.currentTimeMillis() + 10_000
        while (!session.prefs.globalPermissions.contains("ACCESS_NOTIFICATIONS") && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(true, viewModel.channelsTabVisible.latest())
        assertEquals(true, viewModel.notificationsTabVisible.latest())
        assertEquals(false, viewModel.contactsTabVisible.latest())
        assertEquals(null, viewModel.teamsFeedState.value)
    }

    @Test
    fun termsStillToAcceptGateHome() {
        session.prefs.setHasToAgreeTerms(true)
        assertEquals(HomeNavigationTarget.TERMS, homeViewModel().teamsFeedState.value)
    }

    /** Only the own contact lookup, which Home observes for the toolbar avatar. */
    private class OwnContactOnly : ContactDao() {
        override fun observeContact(contactId: String?): LiveData<Contact> = MutableLiveData()
        override fun findBySlugOrId(slugOrId: String?): Contact? = null
        override fun updateAvatar(avatar: String?, contactId: String?) = Unit
        override fun updateCover(cover: String?, contactId: String?) = Unit
        override fun _getMe(contactId: String?): LiveData<Contact> = MutableLiveData()
        override fun pageContacts(query: SupportSQLiteQuery?): DataSource.Factory<Int, Contact> = throw UnsupportedOperationException()
        override suspend fun findContact(contactId: String?): Contact? = null
        override fun loadContact(contactId: String?): Contact? = null
        override fun findContactsByIds(ids: List<String>): List<Contact> = emptyList()
        override fun deleteContact(contactId: String?) = Unit
        override fun deleteContacts(ids: List<String>) = Unit
        override fun updateName(contactId: String?, fullName: String?) = Unit
        override fun updateDisplayName(contactId: String?, displayName: String?) = Unit
    }
}
