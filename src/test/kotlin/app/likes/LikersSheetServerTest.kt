package app.likes

import androidx.room.Room
import app.analytics.FeatureManager
import app.config.ErrorSink
import app.config.ErrorStateHandler
import app.likes.sheet.LikesViewModel
import app.model.NetworkStatus
import app.repository.FeedRepository
import app.repository.TranslationsRepositoryImpl
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.onboard.StubSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** J30: the likers sheet lists who liked a post, as the server counts the likes. */
@RunWith(RobolectricTestRunner::class)
class LikersSheetServerTest {

    private lateinit var session: StubSession
    private lateinit var database: CoyoDatabase
    private lateinit var memoryDatabase: CoyoMemoryDatabase

    @Before
    fun setUp() {
        session = StubSession()
        database = Room.inMemoryDatabaseBuilder(session.context, CoyoDatabase::class.java).allowMainThreadQueries().build()
        memoryDatabase = Room.inMemoryDatabaseBuilder(session.context, CoyoMemoryDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        database.close()
        memoryDatabase.close()
        session.close()
        stopKoin()
    }

    private fun feedRepository(api: CoyoApiInterface) =
        FeedRepository(Dispatchers.IO, null, memoryDatabase, database, api, null, ErrorStateHandler(object : ErrorSink {
            override fun handle(throwable: Throwable) = throw throwable
        }))

    @Test
    fun likersOfAPostAreListedAfterTheyLikedIt() {
        session.login("bob", "bob-pw")
        runBlocking { feedRepository(session.api).like(TargetTypeEnum.TIMELINE_ITEM, "t-1") }
        session.login("alice", "alice-pw")

        val viewModel = LikesViewModel(
            NetworkStatus("t-1", TargetTypeEnum.TIMELINE_ITEM.value), Dispatchers.IO, feedRepository(session.api),
            FeatureManager(session.prefs), TranslationsRepositoryImpl(session.context, database)
        )
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.likesLiveData.value == null && viewModel.errorLiveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertNull(viewModel.errorLiveData.value)
        val likers = viewModel.likesLiveData.value!!
        assertEquals(listOf("Bob Brown"), likers.map { it.user.name })
        assertEquals("user", likers.single().user.kind)
    }
}
