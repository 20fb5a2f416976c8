/*
 * Declares two Koin modules that wire up the persistence layer. One registers the on-disk and
 * in-memory databases. The other registers each repository and DAO as a single, mostly through
 * shared provider objects. Definitions such as the MessageDao one resolve a database from the
 * container when they are first requested, so both modules have to be loaded into the same Koin
 * application.
 */
@file:JvmName("AppModules2")

package app.di

import app.persistence.dao.*
import app.sync2.*
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.dsl.module

/**
 * Each single here is created lazily on its first lookup and then reused for the life of the Koin
 * container.
 */
val databaseModule = module {
    single<CoyoDatabase>(definition = CoyoDatabaseProvider.instance)
    single<CoyoMemoryDatabase>(definition = CoyoMemoryDatabaseProvider.instance)
}

val daoModule = module {
    single<UploadRepository>(definition = UploadRepositoryProvider.instance)
    single<ChannelRepository>(definition = ChannelRepositoryProvider.instance)
    single<ContactRepository>(definition = ContactRepositoryProvider.instance)
    single<MessageDaoWrapper>(definition = MessageDaoWrapperProvider.instance)
    single<AttachmentDao>(definition = AttachmentDaoProvider.instance)
    single<IdLookupDao>(definition = IdLookupDaoProvider.instance)
    single<GroupDao>(definition = GroupDaoProvider.instance)
    single<OfflineDao>(definition = OfflineDaoProvider.instance)
    single<CacheDao>(definition = CacheDaoProvider.instance)
    single<GroupDao2>(definition = GroupDao2Provider.instance)
    single<ContactDao>(definition = ContactDaoProvider.instance)
    single<ChatRoomDao>(definition = ChatRoomDaoProvider.instance)
    single<StubDao>(definition = StubDaoProvider.instance)
    // This one is defined inline rather than through a provider object. It asks the container for
    // CoyoDatabase, so resolving MessageDao also creates the database if it does not exist yet.
    single<MessageDao> { get<CoyoDatabase>().messageDao() }
    single<CountDao>(definition = CountDaoProvider.instance)
    single<SyncMarkerDao>(definition = SyncMarkerDaoProvider.instance)
    // MemberDaoProvider is passed itself, not through an instance field, so it must itself have
    // the definition's function type.
    single<MemberDao>(definition = MemberDaoProvider)
    single<SyncStateDao>(definition = SyncStateDaoProvider.instance)
    single<ContactCountDao>(definition = ContactCountDaoProvider.instance)
    single<CommentRepository>(definition = CommentRepositoryProvider.instance)
    single<NetworkMonitor>(definition = NetworkMonitorProvider.instance)
    single<UnreadCountDao>(definition = UnreadCountDaoProvider.instance)
    // CommentDao is built by MemoryDatabaseDaoDefinition rather than by a provider named after the
    // type.
    single<CommentDao>(definition = MemoryDatabaseDaoDefinition)
    single<CommunityDao>(definition = CommunityDaoProvider.instance)
    single<FileDetailsDao>(definition = FileDetailsDaoProvider.instance)
    single<LikeCountDao>(definition = LikeCountDaoProvider.instance)
    single<PageDao>(definition = PageDaoProvider.instance)
    single<TimelineLikeDao>(definition = TimelineLikeDaoProvider.instance)
    single<AppDao>(definition = AppDaoProvider.instance)
    single<ItemListDao>(definition = ItemListDaoProvider.instance)
    single<FavoriteDao>(definition = FavoriteDaoProvider.instance)
    single<ArticleDao>(definition = ArticleDaoProvider.instance)
    single<WikiWidgetDao>(definition = WikiWidgetDaoProvider.instance)
    single<DetailDao>(definition = DetailDaoProvider.instance)
    // These two providers expose their shared object as INSTANCE rather than instance.
    single<ChannelDao>(definition = ChannelDaoProvider.INSTANCE)
    single<UserDao>(definition = UserDaoProvider.INSTANCE)
}
