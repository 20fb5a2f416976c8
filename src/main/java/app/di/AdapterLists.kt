/*
 * Collects the app's dependency-injection module entries into two read-only lists: primaryAdapters
 * for shared infrastructure (Android, auth, executors, database, HTTP client, API services,
 * repositories, services) and secondaryAdapters for the feature areas. Both are top-level vals, so
 * each list is built once, when the file's properties are first initialized, and every entry is
 * read from its holder object at that moment. Holders without an import, such as AppModules,
 * AppModules2, NetworkModules, ExecutorModule, RepositoryModule, AppModule, ServiceModule and
 * NewsModule, resolve from this same app.di package. Nothing here loads the lists; whatever
 * consumes them decides how they are combined.
 */
package app.di

import apps.AppDetailsModule
import apps.AppsModule
import auth.AuthModule
import blog.BlogModule
import calendar.CalendarModule
import app.channel.ui.ChannelModuleKt
import app.channel.di.ChannelListModule
import chat.ChatModule
import app.communities.CommunitiesModule
import app.communities.CommunitiesModule2
import app.communities.CommunityDetailsModule
import app.communities.CommunityModule
import app.contactdetails.ContactDetailsModules
import app.groupchannel.contacts.ContactListModule
import app.groupchannel.contacts.GroupDetailsModule
import app.groupchannel.contacts.ManageContactsModule
import contacts.ContactsModules
import app.contacts.group.ContactSelectModule
import app.content.ContentAppModule
import createchannel.ChannelMembersModule
import app.createchannel.contacts.CreateChannelModule
import app.timeline.createitem.CreateTimelineModule
import app.callbacks.DataModule
import app.documents.DocumentsAppModule
import events.EventsModule
import app.filedetails.FileDetailsModule
import files.FilesModule
import app.globalsearch.GlobalSearchModules
import groupchannel.GroupChannelModules
import groups.GroupsModule
import app.home.HomeModule
import likes.LikesModule
import login.LoginModule
import main.MainModule
import messages.MessagesModule
import app.adapters.NetworkModule
import app.article.CommentsModule
import news.NewsFeedModule
import news.NewsMainModule
import app.article.NewsModules
import notifications.NotificationsModule
import app.onboarding.OnBoardingModule
import pages.PageDetailsModule
import pages.PagesModule
import app.evtaria.EvtaRiaModule
import app.password.PasswordModule
import password.PasswordResetModule
import profile.EditProfileModule
import profile.ProfileModule
import search.SearchModule
import app.terms.AcceptTermsModuleKt
import app.timeline.TimelineModule
import app.timeline.details.TimelineDetailsModule
import app.onboard.login.WebLoginModule
import app.wiki.WikiModule
import app.wiki.WikiModules
import workspaces.WorkspacesModule

/**
 * Infrastructure entries. AppModules and AppModules2 each contribute two separate members, and
 * NetworkModules contributes three (httpClientModule, dataModule, apiServiceModule), so dropping a
 * holder means dropping all of its lines. The resulting List keeps the entries in exactly the
 * order written.
 */
val primaryAdapters = listOf(
    AppModules.androidModule,
    AuthModule.authModule,
    ExecutorModule.executorModule,
    RepositoryModule.module,
    AppModules2.databaseModule,
    AppModules2.repositoryModule,
    NetworkModules.httpClientModule,
    NetworkModules.dataModule,
    NetworkModules.apiServiceModule,
    AppModule.appModule,
    AppModules.repositoryModule,
    ServiceModule.module
)

/**
 * Feature entries. Several holders have near-identical names but are distinct: NewsModule from
 * this package versus NewsModules and NewsMainModule, NetworkModule from app.adapters versus
 * NetworkModules in the primary list, WikiModule versus WikiModules, and CommunitiesModule,
 * CommunitiesModule2 and CommunityModule. Check the import before editing an entry.
 * ContactsModules and GroupChannelModules each supply two members.
 */
val secondaryAdapters = listOf(
    NewsFeedModule.module,
    ChannelListModule.channelListModule,
    NewsModule.newsModule,
    ContactsModules.mainModule,
    ContactsModules.factoriesModule,
    AcceptTermsModuleKt.module,
    ChannelModuleKt.channelModule,
    LoginModule.module,
    ChannelMembersModule.module,
    WebLoginModule.module,
    ProfileModule.module,
    FilesModule.module,
    EditProfileModule.module,
    PasswordResetModule.module,
    PasswordModule.passwordModule,
    ChatModule.module,
    MainModule.module,
    MessagesModule.module,
    OnBoardingModule.module,
    EventsModule.module,
    EvtaRiaModule.evtaRiaModule,
    PagesModule.module,
    AppsModule.module,
    ContactDetailsModules.contactDetailsModule,
    NewsMainModule.module,
    CommentsModule.commentsModule,
    NewsModules.newsModule,
    TimelineModule.timelineModule,
    NotificationsModule.module,
    TimelineDetailsModule.timelineDetailsModule,
    FileDetailsModule.module,
    HomeModule.module,
    DataModule.appModule,
    ContactListModule.module,
    ManageContactsModule.module,
    GroupChannelModules.createGroupChannelModule,
    CreateChannelModule.module,
    GroupDetailsModule.module,
    GroupsModule.module,
    ContactSelectModule.module,
    GroupChannelModules.contactSelectionModule,
    WorkspacesModule.module,
    CalendarModule.module,
    CreateTimelineModule.module,
    LikesModule.module,
    CommunitiesModule2.communitiesModule,
    CommunityDetailsModule.module,
    CommunitiesModule.module,
    PageDetailsModule.module,
    CommunityModule.module,
    SearchModule.module,
    DocumentsAppModule.module,
    NetworkModule.module,
    AppDetailsModule.module,
    WikiModules.wikiModule,
    WikiModule.wikiAppModule,
    BlogModule.module,
    ContentAppModule.contentAppModule,
    GlobalSearchModules.globalSearchModule
)
