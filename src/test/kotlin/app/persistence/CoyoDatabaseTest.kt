package app.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import app.data.AppPreferences
import app.di.DatabaseProvider
import app.di.MemoryDatabaseProvider
import app.model.Attachment2
import app.model.Contact
import app.model.Message
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.VideoPreviewData
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's databases as app/di builds them. */
@RunWith(RobolectricTestRunner::class)
class CoyoDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    private fun <T> onWorker(block: () -> T): T = worker.submit(block).get()

    private fun startDatabases() {
        stopKoin()
        startKoin {
            androidContext(context)
            modules(module {
                val direct = Executor { it.run() }
                single<Executor>(named("DbExecutor")) { direct }
                single<Executor>(named("DbQueriesExecutor")) { direct }
                single<Executor>(named("DbTransactionsExecutor")) { direct }
                single {
                    AppPreferences(PreferenceManager.getDefaultSharedPreferences(context), Moshi.Builder().build(), context.resources)
                }
                single(definition = DatabaseProvider)
                single(definition = MemoryDatabaseProvider)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    /** Writes "coyo.db" as schema version 14 left it, with one contact, channel and message. */
    private fun writeVersion14Database() {
        val file = context.getDatabasePath("coyo.db")
        file.parentFile?.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        listOf(
            "CREATE TABLE `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, PRIMARY KEY(`id`))",
            "CREATE UNIQUE INDEX `attachmentServerId` ON `attachment` (`serverId`)",
            "CREATE TABLE `attachment_upload` (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `attachment_download` (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `channel` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `updated` INTEGER, `updatedId` INTEGER NOT NULL, `message` TEXT, `admins` TEXT, `deleted` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE `channel_contact` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`))",
            "CREATE TABLE `channel_draft` (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`))",
            "CREATE TABLE `contact` (`id` TEXT NOT NULL, `updatedId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `displayName` TEXT NOT NULL, `active` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `email` TEXT, `status` TEXT, `company` TEXT, `jobTitle` TEXT, `department` TEXT, `mobile` TEXT, `phone` TEXT, `location` TEXT, `website` TEXT, `languages` TEXT, `homeTown` TEXT, `skype` TEXT, `xing` TEXT, `linkedin` TEXT, `twitter` TEXT, `facebook` TEXT, `office` TEXT, `education` TEXT, `interests` TEXT, `projects` TEXT, `expertise` TEXT, `about` TEXT, `displayNameInitials` TEXT NOT NULL, `color` TEXT, `avatar` TEXT, `birthday` TEXT, `externalWorkspaceMember` INTEGER NOT NULL, `slug` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `file_upload` (`id` TEXT NOT NULL, `serverUid` TEXT, `localUri` TEXT NOT NULL, `filename` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER NOT NULL, `uploaded` INTEGER, `uploadState` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `messages_syncmarker` (`channelId` TEXT NOT NULL, `minLastSyncedUpdatedId` INTEGER NOT NULL, `maxLastSyncedUpdatedId` INTEGER NOT NULL, PRIMARY KEY(`channelId`))",
            "CREATE TABLE `message` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `message` TEXT, `notificationType` TEXT, `notificationArg1` TEXT, `notificationArg2` TEXT, `created` INTEGER NOT NULL, `contact` TEXT, `updatedId` INTEGER NOT NULL, `syncingState` TEXT NOT NULL, `hasAttachments` INTEGER, PRIMARY KEY(`id`))",
            "CREATE UNIQUE INDEX `messageServerId` ON `message` (`serverId`)",
            "CREATE TABLE `message_attachment` (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`))",
            "CREATE TABLE `send_channel_read` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`))",
            "CREATE TABLE `unread_message_count` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`))",
            "INSERT INTO contact (id, updatedId, displayName, active, follow, displayNameInitials, externalWorkspaceMember) VALUES ('c-old', 3, 'Old Colleague', 1, 0, 'OC', 0)",
            "INSERT INTO channel (id, type, name, updatedId) VALUES ('ch-old', 'GROUP', 'Old channel', 7)",
            "INSERT INTO message (id, channelId, message, created, contact, updatedId, syncingState) VALUES ('m-old', 'ch-old', 'kept', 100, 'c-old', 7, 'SYNCED')",
        ).forEach { db.execSQL(it) }
        db.version = 14
        db.close()
    }

    @Test
    fun databaseProviderMigratesFromVersion14AndStoresChannelMessageAndContact() {
        writeVersion14Database()
        startDatabases()
        val database = org.koin.core.context.GlobalContext.get().get<CoyoDatabase>()

        onWorker {
            assertEquals(33, database.openHelper.writableDatabase.version)
            // rows written before the migration are still there, new columns take their defaults
            val old = database.contactDao().loadContact("c-old")!!
            assertEquals("Old Colleague", old.displayName)
            assertEquals(0, old.interactions)
            assertEquals(false, database.channelDao().findChannel("ch-old")!!.isMuted)
            assertEquals(false, database.messageDao().findMessage("m-old")!!.isDeleted)

            // the DAOs ChannelRepository stores a channel response with
            val contact = Contact("c-1", 1L, firstName = "Ada", lastName = "Lovelace", displayName = "Ada Lovelace",
                displayNameInitials = "AL", email = "ada@example.org", active = true)
            database.contactDao().upsert(contact)
            database.contactDao().upsert(contact.copy(jobTitle = "Engineer"))
            val message = Message("m-1", serverId = "s-1", channelId = "ch-1", message = "Hello", created = 200L,
                contact = "c-1", updatedId = 9L, syncingState = "SYNCED")
            val stored = database.messageDao().saveMessages(listOf(message))[0]
            val channelId = database.userDao().save(Attachment2("ch-1", "SINGLE", "Ada", 200L, 9L, stored.messageId,
                listOf("c-1", "me"), false, true))

            assertEquals("ch-1", channelId)
            val channel = database.channelDao().findChannel("ch-1")!!
            assertEquals(listOf("c-1", "me"), channel.memberIds)
            assertEquals("m-1", channel.messageId)
            assertEquals(true, channel.isMuted)
            assertEquals("Hello", database.messageDao().findMessage("m-1")!!.text)
            assertEquals("m-1", database.messageDao().findLatestMessage("ch-1")!!.id)
            assertEquals("Engineer", runBlocking { database.contactDao().findContact("c-1") }!!.jobTitle)
            assertEquals(listOf("c-1"), database.contactDao().findContactsByIds(listOf("c-1", "nobody")).map { it.id })

            database.clearAllTables()
            assertNull(database.contactDao().loadContact("c-1"))
        }
    }

    @Test
    fun deletingAChannelRemovesItsMembersAndMessagesDespiteTheForeignKeys() {
        startDatabases()
        val database = org.koin.core.context.GlobalContext.get().get<CoyoDatabase>()
        onWorker {
            database.contactDao().upsert(Contact("c-1", 1L, displayName = "Ada", displayNameInitials = "A"))
            database.userDao().save(Attachment2("ch-1", "GROUP", "Team"))
            database.channelMemberDao().save(app.model.MemberEntry("ch-1", "c-1", true, false))
            database.unreadCountDao().save(app.model.UnreadEntry("ch-1", "c-1", 3))
            database.messageDao().saveMessages(listOf(Message("m-1", channelId = "ch-1", syncingState = "SYNCED")))
            assertEquals(listOf("c-1"), database.channelDao().queryChannelWithAllContacts("ch-1").blockingFirst().channelContacts.map { it.id })
            assertEquals(3, database.channelDao().getUnreadCount("ch-1", "c-1").blockingFirst())

            assertEquals(1, database.channelDao().deleteChannel("ch-1").blockingFirst())
            assertNull(database.channelDao().findChannel("ch-1"))
            assertEquals(emptyList<Any>(), database.channelMemberDao().listByChannel("ch-1"))
            assertNull(database.messageDao().findMessage("m-1"))
            // the contact outlives the channel
            assertEquals("Ada", database.contactDao().loadContact("c-1")!!.displayName)
        }
    }

    @Test
    fun memoryDatabaseStoresAndReadsAVideoPreview() {
        startDatabases()
        val database = org.koin.core.context.GlobalContext.get().get<CoyoMemoryDatabase>()
        val dao = database.videoPreviewDao()
        onWorker {
            dao.upsert(VideoPreviewData("v-1", "https://example.org/a.png"))
            dao.upsert(VideoPreviewData("v-1", "https://example.org/b.png"))
            assertEquals("https://example.org/b.png", runBlocking { dao.loadDetail("v-1") }!!.thumbnailUrl)
            assertNull(runBlocking { dao.loadDetail("v-2") })
        }
    }

    @Test
    fun memoryDatabaseCachesPagesForThePagesList() {
        startDatabases()
        val pageDao = org.koin.core.context.GlobalContext.get().get<CoyoMemoryDatabase>().pageDao()
        onWorker {
            pageDao.upsert(com.quaranix.messenger.android.io.persistence.data.Page("p-1", slug = "old", displayName = "Old", publishDate = 1L,
                imageUrls = com.quaranix.messenger.android.io.model.receive.ImageUrls(avatar = "https://example.org/a.png")))
            pageDao.upsert(com.quaranix.messenger.android.io.persistence.data.Page("p-2", slug = "new", displayName = "New", publishDate = 2L,
                adminIds = listOf("u-1")))
            assertEquals(2, pageDao.countAll())

            pageDao.updatePage("p-1", true, 5L)
            val page = runBlocking { pageDao.findPage("p-1") }!!
            assertEquals(true, page.subscribed)
            assertEquals(5L, page.userSubscriptionsCount)
            assertEquals("https://example.org/a.png", page.imageUrls?.avatar)
            assertEquals(1, pageDao.count())

            @Suppress("UNCHECKED_CAST")
            val source = pageDao.pagingSource().create() as androidx.paging.PositionalDataSource<com.quaranix.messenger.android.io.persistence.data.Page>
            val rows = ArrayList<com.quaranix.messenger.android.io.persistence.data.Page>()
            source.loadRange(androidx.paging.PositionalDataSource.LoadRangeParams(0, 10), object : androidx.paging.PositionalDataSource.LoadRangeCallback<com.quaranix.messenger.android.io.persistence.data.Page>() {
                override fun onResult(data: List<com.quaranix.messenger.android.io.persistence.data.Page>) { rows.addAll(data) }
            })
            assertEquals(listOf("p-2", "p-1"), rows.map { it.id })
            assertEquals(listOf("u-1"), rows[0].adminIds)

            pageDao.deleteAll()
            assertEquals(0, pageDao.countAll())
        }
    }
}
