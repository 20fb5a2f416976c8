/*
 * Checks that TimeTrackingRepository writes usage spans into the app database and that
 * ItemRepositoryImpl lists only finished spans as pending. Both repositories share one in-memory
 * Room database. The unconfined dispatcher starts the repository's work on the calling thread, so
 * each write lands before the next read.
 */
package app.repository

import androidx.room.Room
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** Usage spans stored while the app is in use; only closed spans are pending for AnalyticsTrackingWorker. */
@RunWith(RobolectricTestRunner::class)
class TimeTrackingTest {

    /**
     * allowMainThreadQueries, because every call here runs on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CoyoDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * A Retrofit API with a placeholder base URL, needed only to construct ItemRepositoryImpl.
     */
    private val api = Retrofit.Builder().baseUrl("https://stub.example/").build().create(CoyoApiInterface::class.java)

    @After
    fun tearDown() {
        database.close()
        stopKoin()
    }

    @Test
    fun onlyClosedSpansArePending() = runBlocking {
        val spans = TimeTrackingRepository(Dispatchers.Unconfined, database)
        val sender = ItemRepositoryImpl(api, database)

        spans.startTracking(1_000L)
        spans.stopTracking(5_000L)
        // The span started at 9,000 is still open, so the first check sees only 1,000 to 5,000.
        spans.startTracking(9_000L)

        assertEquals(listOf(1_000L to 5_000L), sender.getPendingTimeEntries().map { it.start to it.end })
        spans.stopTracking(12_000L)
        // Stopping at 12,000 closes the second span, so both are pending, in start order.
        assertEquals(listOf(1_000L to 5_000L, 9_000L to 12_000L), sender.getPendingTimeEntries().map { it.start to it.end })
    }
}
