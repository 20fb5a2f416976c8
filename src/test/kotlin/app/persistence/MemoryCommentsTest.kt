/*
 * Tests the comment repository, timeline item, wiki article, favourite widget and app DAOs of the
 * in-memory cache database, and CommentableRepository against an API whose every call throws. Here
 * DbExecutor is a real background thread, so the comment feed's LiveData query runs off the main
 * thread, and the test drains the main looper until the value is posted. Writes go through the
 * worker thread and wait until they are done, so they are stored before anything is observed.
 */
package app.persistence

import androidx.lifecycle.Observer
import app.apps.CommentableRepository
import app.article.CommentListItem
import app.config.ErrorSink
import app.config.ErrorStateHandler
import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.di.MemoryDatabaseProvider
import app.model.TimelineItem
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Comments, timeline items and wiki articles in the in-memory cache database. */
@RunWith(RobolectricTestRunner::class)
class MemoryCommentsTest {

    /**
     * Runs the writes, with the test thread waiting on each.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /** Observed queries run here, off the main thread. */
    private val queries = Executors.newSingleThreadExecutor()

    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    /**
     * Restarts Koin with the memory provider and returns the database it builds, a new one on each
     * call.
     */
    private fun database(): CoyoMemoryDatabase {
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module {
                // A real thread rather than an inline executor, so observed queries post their
                // results back to the main looper.
                single<Executor>(named("DbExecutor")) { queries }
                single(definition = MemoryDatabaseProvider)
            })
        }
        return GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
        // The query thread is shut down too; a pending observation may still be queued on it.
        queries.shutdown()
    }

    @Test
    fun savedCommentResponsesAppearInTheTargetsFeedWithAuthorAndAttachment() {
        val database = database()
        val repository = database.commentRepository()
        onWorker {
            // Three comments: c-2 with a full author and one attachment, c-1 whose author u-9 is
            // given only by id, and c-3 for another target.
            repository.saveCommentResponses(listOf(
                CommentResponse(id = "c-2", targetId = "post-1", author = ContactResponse(id = "u-2", displayName = "Bea"),
                    message = "second", created = 20,
                    attachments = listOf(mapOf("id" to "a-1", "name" to "photo.png", "contentType" to "image/png"))),
                CommentResponse(id = "c-1", targetId = "post-1", authorId = "u-9", message = "first", created = 10),
                CommentResponse(id = "c-3", targetId = "post-2", message = "elsewhere", created = 5)
            ))
            // Stores a like count of 3 on c-1.
            repository.updateLikeCount("c-1", LikeCountResponse(count = 3))
        }
        var items: List<CommentListItem>? = null
        // The feed is LiveData for target post-1; its query runs on the queries thread.
        val feed = repository.feed("post-1")
        // observeForever activates the LiveData without a lifecycle owner, which starts the query.
        feed.observeForever(Observer { items = it })
        // Runs tasks posted to the main looper; the value may not be there yet because the query
        // runs on another thread.
        ShadowLooper.idleMainLooper()
        // Up to 50 rounds of 20 ms, about one second in all, sleeping and draining the main looper
        // until the observer has set items.
        for (i in 0 until 50) {
            if (items != null) break
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
        // Fails here if no value arrived within the wait.
        val list = items!!
        // Only post-1's comments, earlier created first: c-1 at 10, then c-2 at 20.
        assertEquals(listOf("c-1", "c-2"), list.map { it.comment.id })
        assertEquals(3, list[0].comment.likeCount?.count)
        assertEquals("", list[0].sender.id) // author u-9 is not stored: the default sender
        assertEquals("Bea", list[1].sender.displayName)
        assertEquals(listOf("a-1"), list[1].attachments.map { it.id })
        // The attachment stores the id of the comment that holds it, c-2, as its channelId.
        assertEquals("c-2", list[1].attachments[0].channelId)
    }

    @Test
    fun timelineItemSubscriptionAndLikesAreKeptAndTheRealIdIsTheSharedArticle() {
        val database = database()
        val dao = database.timelineItemDao()
        val item = TimelineItem(id = "t-1", itemType = TimelineItemType.BLOG, senderId = "s-1", created = 7,
            data = TimelineData(text = "hello", article = TimelineData.Article("art-1", "Title")),
            likeCountResponse = LikeCountResponse(count = 1))
        onWorker {
            dao.upsert(item)
            // Subscription and like are set on the stored row after the upsert.
            dao.setTimelineItemsSubscribed(listOf("t-1"), true)
            dao.setLiked("t-1", true)
            val stored = runBlocking { dao.loadLikeState("t-1") }!!
            assertTrue(stored.item.isSubscribed)
            // Liking adds likedBySender true while the count stays 1.
            assertEquals(LikeCountResponse(count = 1, likedBySender = true), stored.likeCount)
            assertEquals("hello", stored.item.data?.text)
            assertEquals(1, dao.countTimelines("t-1"))
        }
        // The server is unreachable here: the failed request is reported, the id still recorded.
        val api = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoyoApiInterface::class.java)) { _, _, _ ->
            throw java.io.IOException("offline")
        } as CoyoApiInterface
        // AppPreferences reads a separate preferences file named "test".
        val context = RuntimeEnvironment.getApplication()
        // Collects every throwable the error handler passes on, so the reports can be counted.
        val errors = mutableListOf<Throwable>()
        val repository = CommentableRepository(api,
            AppPreferences(context.getSharedPreferences("test", 0), com.squareup.moshi.Moshi.Builder().build(), context.resources),
            database, ErrorStateHandler(object : ErrorSink { override fun handle(throwable: Throwable) { errors += throwable } }))
        // The IOException from the API goes to the error handler instead of escaping, so
        // runBlocking returns normally with one report.
        runBlocking { repository.updateSubscription(item) }
        assertEquals(1, errors.size)
        // t-1 resolves to art-1, the article id in the item's data.
        assertEquals("art-1", repository.getRealId("t-1"))
        // An id with no record comes back unchanged.
        assertEquals("x", repository.getRealId("x"))
    }

    @Test
    fun wikiArticleIsObservedWithItsLikes() {
        val database = database()
        val dao = database.wikiArticleDao()
        onWorker {
            dao.upsert(WikiArticle("w-1", appId = "app-1", title = "Wiki"))
            // Returns the number of rows changed: 1 for the stored article, 0 for the unknown
            // "w-2".
            assertEquals(1, dao.updateLikeCount("w-1", LikeCountResponse(count = 2)))
            assertEquals(0, dao.updateLikeCount("w-2", LikeCountResponse(count = 2)))
            dao.onSettingChanged("w-1", true)
            // first takes the current emission of the flow and stops collecting.
            val article = runBlocking { dao.flowArticle("w-1").first() }
            assertEquals(2, article.likeCount?.count)
            assertTrue(article.subscribedForNotifications)
        }
    }

    @Test
    fun favouriteWidgetsAreFoundByTitleAndAppsBySender() {
        val database = database()
        val favorites = database.favoriteDao()
        val apps = database.appDao()
        onWorker {
            favorites.upsert(app.homepage.model.Widget("w-1", com.quaranix.messenger.android.io.persistence.data.WidgetType.TEXT, title = "Lunch menu"))
            favorites.upsert(app.homepage.model.Widget("w-2", com.quaranix.messenger.android.io.persistence.data.WidgetType.BLOG, title = "News"))
            // The lowercase query "lunch" still matches "Lunch menu".
            assertEquals(listOf("w-1"), runBlocking { favorites.listFavorites("lunch") }.map { it.id })
            assertEquals("News", runBlocking { favorites.findFavorite("w-2") }!!.title)
            apps.upsert(com.quaranix.messenger.android.io.model.receive.AppResponse(id = "a-2", title = "Wiki", senderId = "s-1"))
            apps.upsert(com.quaranix.messenger.android.io.model.receive.AppResponse(id = "a-1", title = "Blog", senderId = "s-1"))
            apps.upsert(com.quaranix.messenger.android.io.model.receive.AppResponse(id = "a-3", title = "Docs", senderId = "s-2"))
            // Only apps of s-1, with a-1 before a-2 although a-1 was stored after it; both title
            // order and id order give this result.
            assertEquals(listOf("a-1", "a-2"), runBlocking { apps.loadAppsBySender("s-1") }.map { it.id })
            runBlocking { apps.deleteApp("a-1") }
            // After the delete, the observed list for s-1 holds only a-2.
            assertEquals(listOf("a-2"), runBlocking { apps.observeAppsBySender("s-1").first() }.map { it.id })
        }
    }
}
