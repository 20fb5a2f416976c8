/*
 * Exercises DAOs of the in-memory cache database that MemoryDatabaseProvider builds: video
 * previews, poll answers, pages, communities and folder files. Each test restarts Koin, so it
 * resolves a newly built database. The DAO calls then run on one worker thread while the test
 * thread waits for them; suspend functions are wrapped in runBlocking there. Paged queries are
 * checked by creating their data source and loading a fixed range directly, without a pager.
 */
package app.persistence

import app.di.MemoryDatabaseProvider
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.VideoPreviewData
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.data.toFileDetails
import entity.PollAnswer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The in-memory cache database as app/di/MemoryDatabaseProvider builds it. */
@RunWith(RobolectricTestRunner::class)
class CoyoMemoryDatabaseTest {

    /**
     * One thread that runs all DAO calls, shut down in tearDown.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Waits for block on the worker; a failed assertion comes back through get as an
     * ExecutionException and fails the test.
     */
    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    /**
     * stopKoin first, because startKoin refuses to run while an earlier context is still running.
     */
    private fun startDatabases() {
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module {
                // Runs each task on the calling thread, so every write has finished when the DAO
                // call returns.
                single<Executor>(named("DbExecutor")) { Executor { it.run() } }
                // The provider is the singleton definition, built on the first get after this
                // restart.
                single(definition = MemoryDatabaseProvider)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun memoryDatabaseStoresAndReadsAVideoPreview() {
        startDatabases()
        val database = GlobalContext.get().get<CoyoMemoryDatabase>()
        val dao = database.videoPreviewDao()
        onWorker {
            dao.upsert(VideoPreviewData("v-1", "https://example.org/a.png"))
            // The same id again replaces the row, so the thumbnail becomes the second URL.
            dao.upsert(VideoPreviewData("v-1", "https://example.org/b.png"))
            assertEquals("https://example.org/b.png", runBlocking { dao.loadDetail("v-1") }!!.thumbnailUrl)
            // An id that was never stored yields null rather than an error.
            assertNull(runBlocking { dao.loadDetail("v-2") })
        }
    }

    @Test
    fun memoryDatabaseKeepsThePollAnswersAndTheUsersVote() {
        startDatabases()
        val dao = GlobalContext.get().get<CoyoMemoryDatabase>().pollAnswerDao()
        onWorker {
            // Two options of poll "w-1", neither chosen, with counts 2 and 3.
            dao.upsertAll(listOf(PollAnswer("o-1", "w-1", "Yes", 2, false, null), PollAnswer("o-2", "w-1", "No", 3, false, null)))
            runBlocking {
                // Marks o-1 as chosen with vote id "vote-1", and updateStatus then sets its count
                // to 3, which gives the full row asserted next.
                dao.updateMessage("w-1", "o-1", true, "vote-1")
                dao.updateStatus("w-1", "o-1", 3)
                assertEquals(PollAnswer("o-1", "w-1", "Yes", 3, true, "vote-1"), dao.loadMessage("w-1", true))
                // 6 equals both options' counts after the update, 3 + 3.
                assertEquals(6, dao.countPending("w-1"))
                assertEquals(listOf("o-1", "o-2"), dao.loadMessages("w-1").map { it.optionId })
            }
        }
    }

    @Test
    fun memoryDatabaseCachesPagesForThePagesList() {
        startDatabases()
        val pageDao = GlobalContext.get().get<CoyoMemoryDatabase>().pageDao()
        onWorker {
            // p-1 is published at 1 with an avatar and p-2 at 2 with one admin id.
            pageDao.upsert(Page("p-1", slug = "old", displayName = "Old", publishDate = 1L,
                imageUrls = ImageUrls(avatar = "https://example.org/a.png")))
            pageDao.upsert(Page("p-2", slug = "new", displayName = "New", publishDate = 2L,
                adminIds = listOf("u-1")))
            assertEquals(2, pageDao.countAll())

            // updatePage sets p-1 subscribed with a subscription count of 5; its image URLs must
            // stay untouched.
            pageDao.updatePage("p-1", true, 5L)
            val page = runBlocking { pageDao.findPage("p-1") }!!
            assertEquals(true, page.subscribed)
            assertEquals(5L, page.userSubscriptionsCount)
            assertEquals("https://example.org/a.png", page.imageUrls?.avatar)
            // count is narrower than countAll: one of the two pages matches it after p-1 was
            // marked subscribed.
            assertEquals(1, pageDao.count())

            @Suppress("UNCHECKED_CAST")
            val source = pageDao.pagingSource().create() as androidx.paging.PositionalDataSource<Page>
            val rows = ArrayList<Page>()
            // Asks for rows 0 to 9; the callback collects the query result into rows.
            source.loadRange(androidx.paging.PositionalDataSource.LoadRangeParams(0, 10), object : androidx.paging.PositionalDataSource.LoadRangeCallback<Page>() {
                override fun onResult(data: List<Page>) { rows.addAll(data) }
            })
            // p-2 before p-1, which matches the later publishDate coming first.
            assertEquals(listOf("p-2", "p-1"), rows.map { it.id })
            // The list of admin ids survives storage.
            assertEquals(listOf("u-1"), rows[0].adminIds)

            pageDao.deleteAll()
            assertEquals(0, pageDao.countAll())
        }
    }

    @Test
    fun memoryDatabaseCachesCommunitiesPerList() {
        startDatabases()
        val dao = GlobalContext.get().get<CoyoMemoryDatabase>().communityDao()
        val joined = CommunityLocalType.JOINED
        onWorker {
            dao.upsert(Community("co-1", slug = "garden", displayName = "Garden",
                membershipStatus = MembershipStatus.APPROVED, memberCount = 3, localType = joined))
            // The same id again with a new name and member count replaces the row, so the JOINED
            // list still counts 1.
            dao.upsert(Community("co-1", slug = "garden", displayName = "Garden club",
                membershipStatus = MembershipStatus.APPROVED, memberCount = 4, localType = joined))
            assertEquals(1, dao.countCommunities(joined))
            val found = runBlocking { dao.findCommunity("garden") }!!
            assertEquals("Garden club", found.title)
            // The APPROVED membership shows as isMember true.
            assertEquals(true, found.isMember)

            // Setting NONE must turn isMember false on the next load.
            dao.updateMembership("co-1", MembershipStatus.NONE)
            assertEquals(false, dao.loadCommunity("co-1", joined)!!.isMember)
            // Removes the cached JOINED list, leaving the count at 0.
            dao.deleteByLocalType(joined)
            assertEquals(0, dao.countCommunities(joined))
        }
    }

    @Test
    fun memoryDatabaseCachesTheFilesOfADocumentsFolder() {
        startDatabases()
        val fileDao = GlobalContext.get().get<CoyoMemoryDatabase>().fileDetailsDao()
        onWorker {
            // Sender s-1 gets two documents and one folder in "root" and one document in "sub".
            fileDao.saveFileDetailsList(listOf(
                FileDetailsResponse(id = "f-2", name = "b.pdf", parentId = "root", senderId = "s-1").toFileDetails(),
                FileDetailsResponse(id = "f-1", name = "a.pdf", parentId = "root", senderId = "s-1").toFileDetails(),
                FileDetailsResponse(id = "d-1", name = "zz", folder = true, parentId = "root", senderId = "s-1").toFileDetails(),
                FileDetailsResponse(id = "x-1", name = "other", parentId = "sub", senderId = "s-1").toFileDetails()))

            @Suppress("UNCHECKED_CAST")
            val source = fileDao.getFiles("s-1", "root").create() as androidx.paging.PositionalDataSource<FileDetails>
            val rows = ArrayList<FileDetails>()
            source.loadRange(androidx.paging.PositionalDataSource.LoadRangeParams(0, 10), object : androidx.paging.PositionalDataSource.LoadRangeCallback<FileDetails>() {
                override fun onResult(data: List<FileDetails>) { rows.addAll(data) }
            })
            // The folder comes first despite its name "zz", then a.pdf before b.pdf; x-1 in "sub"
            // is left out.
            assertEquals(listOf("d-1", "f-1", "f-2"), rows.map { it.id })

            // Turns on notifications for f-1; the name must survive this partial update.
            fileDao.onSettingChanged("f-1", true)
            val file = runBlocking { fileDao.observeFile("f-1").first() }
            assertEquals(true, file.subscribedForNotifications)
            assertEquals("a.pdf", file.name)

            // Returns 3, the rows of "root" for s-1, and leaves the file in "sub".
            assertEquals(3, fileDao.deleteFolderFiles("s-1", "root"))
            assertNull(runBlocking { fileDao.loadFileDetails("s-1", "f-1") })
            assertEquals("other", runBlocking { fileDao.loadFileDetails("s-1", "x-1") }!!.name)
        }
    }
}
