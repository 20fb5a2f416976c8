package app.modules

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin modules the app's start loads: [coreModules] (infrastructure) and [featureModules]
 * (screens). These are the modules app.di.primaryAdapters / secondaryAdapters (AdapterLists.kt)
 * name under their first-commit names, each written here under the name it has in the tree.
 * Koin builds a definition only when it is first requested, so the order matters only where a
 * type is declared twice (the later module wins).
 */
object ChannelModule {

    val coreModules: List<Module> = listOf(
        app.di.AppModules.androidModule,
        app.di.ExecutorModule.executorModule,
        app.di.RepositoryModule,
        app.di.databaseModule,
        app.di.daoModule,
        app.di.databaseModuleDefinition,
        app.di.databaseDaoModule,
        appServicesModule,
        app.di.networkModule,
        app.di.dataModule,
        app.di.httpClientDefinition,
        app.di.cookieSessionInterceptorDefinition,
        app.di.apiModule,
        app.di.webSocketLeaveAdapterModuleDefinition,
        app.di.appModule,
        app.di.modelHolderDefinition,
        app.di.AppModules.repositoryModule,
        app.di.chatRepositoryModule,
        app.di.ServiceModule,
        app.di.imageLoaderModule,
        app.di.markdownModule,
        app.di.notificationTextRendererDefinition,
        app.adapters.networkModule,
        workerFactoryModule,
        startModule,
    )

    val featureModules: List<Module> = listOf(
        app.main.routing.MainModule,
        app.onboarding.OnBoardingModule,
        app.onboard.login.WebLoginModule,
        app.terms.module,
        app.password.PasswordModule.passwordModule,
        app.home.HomeModule.module,
        home.menu.appModule,
        notifications.notificationsModule,
        settings.settingsModule,
        news.NewsFeedModule.module,
        news.NewsMainModule.module,
        app.di.NewsModule.newsModule,
        app.article.NewsModules.newsModule,
        app.article.CommentsModule.commentsModule,
        app.timeline.TimelineModule.timelineModule,
        app.timeline.details.TimelineDetailsModule.timelineDetailsModule,
        app.timeline.createitem.CreateTimelineModule.module,
        app.channel.di.channelListModule,
        app.channel.ui.channelModule,
        app.callbacks.DataModule.appModule,
        elrozo.di.mainModule,
        elrozo.di.factoriesModule,
        app.contactdetails.ContactDetailsModules.contactDetailsModule,
        app.contacts.group.ContactSelectModule,
        app.createchannel.createGroupChannelModule,
        app.createchannel.contactSelectionModule,
        app.groupchannel.contacts.ContactListModule.module,
        app.groupchannel.contacts.ManageContactsModule.module,
        app.groupchannel.contacts.GroupDetailsModule.module,
        app.evtaria.evtaRiaModule,
        app.communities.CommunitiesModule,
        app.communities.communitiesModule,
        app.communities.CommunityDetailsModule,
        app.communities.CommunityModule.module,
        app.filedetails.fileDetailsModule,
        app.documents.DocumentsAppModule.module,
        app.content.ContentAppModule.contentAppModule,
        app.wiki.wikiModule,
        app.wiki.WikiModule.wikiAppModule,
        app.likes.sheet.likesModule,
        app.globalsearch.GlobalSearchModules.globalSearchModule,
        search.searchModule,
    )
}

/**
 * Definitions the app's classes ask for that no module of the tree holds: the cache cleanup that
 * ModelSyncer and StorageCleanupWorker take (app.di.databaseRepositoryModule builds StorageCleanup
 * from six dependencies it does not take, so it stays out of the list), the crash reporter front,
 * the websocket service starter under the interface WebSocketTopicManager takes, and the web
 * client of the terms screen (its first-commit definition app.di.CookieSessionFactory), the like
 * counts the feed repository updates (the news articles' store), the channel sync marks (its
 * first-commit definition app.di.PreferenceCacheFactory), and the
 * executor ApiClient takes unnamed (the API executor), the screen-time store of the lifecycle handler, the
 * upload state writer the upload manager (its first-commit definition app.di.SyncerDefinition) takes.
 */
val appServicesModule = module {
    single { app.storage.StorageCleanup(androidContext()) }
    single { app.crash.CrashProxy() }
    single<app.service.IWebSocketServiceStarter> { get<app.service.ServiceStarter>() }
    single<app.web.ArticleWebClient>(definition = app.di.CookieSessionFactory)
    single<app.repository.LikeCountUpdater> { get<app.persistence.dao.LikeCountDao>() }
    single<app.syncmarker.ChannelSyncStateStore>(definition = app.di.PreferenceCacheFactory)
    single<java.util.concurrent.Executor> { get(org.koin.core.qualifier.named("ApiExecutor")) }
    single { app.repository.TimeTrackingRepository(get(org.koin.core.qualifier.named("DbDispatcher")), get()) }
    single { app.sync2.AttachmentDaoWrapper(get()) }
}
