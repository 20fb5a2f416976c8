/*
 * Koin definitions for the app's data layer. The two database definitions come from
 * DatabaseProvider and MemoryDatabaseProvider. Every other definition except
 * NetworkMonitorProvider resolves one of those databases with get() when Koin runs it, then
 * returns one of its accessors or a wrapper built around it.
 */
package app.di

import app.persistence.dao.*
import app.sync2.*
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

// The definitions daoModule (AppModules2.kt) registers: the two databases, and each DAO from the database that
// holds it, so every lookup of a DAO shares the database's one instance.

object CoyoDatabaseProvider { val instance: Definition<CoyoDatabase> = DatabaseProvider }
object CoyoMemoryDatabaseProvider { val instance: Definition<CoyoMemoryDatabase> = MemoryDatabaseProvider }

/**
 * Each definition from here through ContactCountDaoProvider resolves CoyoDatabase at run time. So
 * the database definition must be registered in the same Koin graph, or resolution fails when the
 * DAO is first requested.
 */
object UploadRepositoryProvider { val instance: Definition<UploadRepository> = { get<CoyoDatabase>().timeTrackingDao() } }
object ChannelRepositoryProvider { val instance: Definition<ChannelRepository> = { get<CoyoDatabase>().contactChannelDao() } }
object ContactRepositoryProvider { val instance: Definition<ContactRepository> = { get<CoyoDatabase>().analyticsDao() } }
object MessageDaoWrapperProvider { val instance: Definition<MessageDaoWrapper> = { get<CoyoDatabase>().syncMarkerDao() } }
object AttachmentDaoProvider { val instance: Definition<AttachmentDao> = { get<CoyoDatabase>().analyticsDao2() } }
object IdLookupDaoProvider { val instance: Definition<IdLookupDao> = { get<CoyoDatabase>().fileUploadDao() } }
object GroupDaoProvider { val instance: Definition<GroupDao> = { get<CoyoDatabase>().draftDao2() } }
object OfflineDaoProvider { val instance: Definition<OfflineDao> = { get<CoyoDatabase>().messageAttachmentDao() } }
object CacheDaoProvider { val instance: Definition<CacheDao> = { get<CoyoDatabase>().sendChannelReadDao2() } }
object GroupDao2Provider { val instance: Definition<GroupDao2> = { get<CoyoDatabase>().channelDraftDao() } }
object ContactDaoProvider { val instance: Definition<ContactDao> = { get<CoyoDatabase>().contactDao() } }
object ChatRoomDaoProvider { val instance: Definition<ChatRoomDao> = { get<CoyoDatabase>().draftDao() } }
object StubDaoProvider { val instance: Definition<StubDao> = { get<CoyoDatabase>().translationsDao() } }
object CountDaoProvider { val instance: Definition<CountDao> = { get<CoyoDatabase>().channelContactDao() } }
object SyncStateDaoProvider { val instance: Definition<SyncStateDao> = { get<CoyoDatabase>().unreadMessageCountDao() } }
object ContactCountDaoProvider { val instance: Definition<ContactCountDao> = { get<CoyoDatabase>().channelPinDao() } }
/**
 * Unlike the accessor lookups above, these two wrap the database in a new implementation object
 * each time Koin runs the definition. How often that happens depends on how the definition is
 * registered.
 */
object SyncMarkerDaoProvider { val instance: Definition<SyncMarkerDao> = { dao.SyncMarkerDaoImpl(get<CoyoDatabase>()) } }
object UnreadCountDaoProvider { val instance: Definition<UnreadCountDao> = { dao.UnreadCountDaoImpl(get<CoyoDatabase>()) } }
/**
 * From here on, except for NetworkMonitorProvider, accessors come from CoyoMemoryDatabase rather
 * than CoyoDatabase.
 */
object CommentRepositoryProvider { val instance: Definition<CommentRepository> = { get<CoyoMemoryDatabase>().commentRepository() } }
/**
 * Built directly with no database lookup, so resolving it never touches either database
 * definition.
 */
object NetworkMonitorProvider { val instance: Definition<NetworkMonitor> = { NetworkMonitor() } }
object CommunityDaoProvider { val instance: Definition<CommunityDao> = { get<CoyoMemoryDatabase>().communityDao() } }
object FileDetailsDaoProvider { val instance: Definition<FileDetailsDao> = { get<CoyoMemoryDatabase>().fileDetailsDao() } }
object LikeCountDaoProvider { val instance: Definition<LikeCountDao> = { get<CoyoMemoryDatabase>().likeCountDao() } }
object PageDaoProvider { val instance: Definition<PageDao> = { get<CoyoMemoryDatabase>().pageDao() } }
object TimelineLikeDaoProvider { val instance: Definition<TimelineLikeDao> = { get<CoyoMemoryDatabase>().timelineLikeDao() } }
object AppDaoProvider { val instance: Definition<AppDao> = { get<CoyoMemoryDatabase>().appDao() } }
object ItemListDaoProvider { val instance: Definition<ItemListDao> = { get<CoyoMemoryDatabase>().itemListDao() } }
object ArticleDaoProvider { val instance: Definition<ArticleDao> = { get<CoyoMemoryDatabase>().blogArticleDao() } }
object WikiWidgetDaoProvider { val instance: Definition<WikiWidgetDao> = { get<CoyoMemoryDatabase>().wikiWidgetDao() } }
object DetailDaoProvider { val instance: Definition<DetailDao> = { get<CoyoMemoryDatabase>().videoPreviewDao() } }
