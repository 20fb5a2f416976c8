package com.quaranix.messenger.android.feature

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.FeatureManager
import app.apps.AppsRepository
import app.apps.NewsFeedViewModel
import app.repository.Resource
import app.util.AppExtensionsKt
import com.quaranix.fruitcompany.engage.android.R
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.wiki.WikiAppRepository
import app.data.AppPreferences
import app.filedetails.CoyoFile
import app.model.ArticleData
import app.model.Attachment2
import app.moreoptions.DocumentMoreOption
import app.sync.ModelSyncer
import com.quaranix.messenger.android.feature.apps.AppType
import com.quaranix.messenger.android.feature.home.HomeTab
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import timber.log.Timber
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * Opens the app's screens from one screen ([activity]). Screens of other areas are started by
 * class name, so that this class does not depend on them.
 */
class Navigator(
    @JvmField val activity: Activity,
    val cacheDirectory: String,
    val preferences: AppPreferences,
    private val modelSyncer: ModelSyncer,
    private val featureManager: FeatureManager
) {
    /** The screen, under the names some callers use. */
    @JvmField val context: Context = activity
    @JvmField val host: Activity = activity
    val appConfig: AppPreferences get() = preferences

    private fun intentFor(className: String) = Intent().setClassName(activity, className)

    private fun start(className: String, configure: Intent.() -> Unit = {}) {
        activity.startActivity(intentFor(className).apply(configure))
    }

    /** A fresh task holding only the given screen. */
    private fun startAsRoot(className: String, configure: Intent.() -> Unit = {}) {
        start(className) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            configure()
        }
    }

    fun createHomeIntent(): Intent = intentFor(HOME_ACTIVITY)

    /** Home at the given tab (HomeActivity reads the tab's ordinal from "key_tab_to_select"). */
    fun createHomeIntent(tab: HomeTab): Intent = createHomeIntent().putExtra("key_tab_to_select", tab.ordinal)

    /** Goes on past the app-lock password screen: back to the screen below it, or home when it was the only one. */
    fun proceed() {
        if (activity.isTaskRoot) openHome() else activity.finish()
    }

    /** Home, logged in: the start screen of the app. */
    fun openHome() {
        startAsRoot(HOME_ACTIVITY)
        activity.finish()
    }

    /** Onboarding (domain, then login), logged out. */
    fun openOnboarding() {
        startAsRoot(ONBOARDING_ACTIVITY)
        activity.finish()
    }

    fun openLogin() = navigateToLogin()

    /** After the session ended: sync stops and the onboarding opens as the only screen. */
    fun navigateToLogin() {
        modelSyncer.reset()
        openOnboarding()
    }

    /** Closes every screen of the app. */
    fun closeAll() {
        activity.finishAffinity()
    }

    /** The user logged in with a temporary password: onboarding opens at the password change. */
    fun showPasswordChange() {
        startAsRoot(ONBOARDING_ACTIVITY) { putExtra(EXTRA_CHANGE_PASSWORD, true) }
    }

    fun openTerms() = start(TERMS_ACTIVITY)

    fun openSettings() = start(SETTINGS_ACTIVITY)

    fun openAbout() = start(ABOUT_ACTIVITY)

    /** The contact's profile by id or slug. */
    fun openProfile(contactId: String) = start(CONTACT_DETAILS_ACTIVITY) { putExtra("contactId", contactId) }

    fun navigateToProfile(contactId: String) = openProfile(contactId)

    fun openUserProfile(contactId: String) = openProfile(contactId)

    /** A link (route) a screen asked to follow. */
    fun navigate(route: String) = openUrl(route)

    fun openContact(contactId: String, recreateHomeActivity: Boolean) =
        start(CONTACT_DETAILS_ACTIVITY) {
            putExtra("contactId", contactId)
            putExtra("recreateHomeActivity", recreateHomeActivity)
        }

    /** A web page of the tenant or elsewhere, in the browser. */
    fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        openExternalUrl(url)
    }

    /** A provider's sign-in page in the app's web login screen (the server's own login page when [url] is null). */
    fun openLoginUrl(url: String?) = start(WEB_LOGIN_ACTIVITY) { putExtra("extra_login_url", url) }

    /** The sign-in page of an engage client (its URL carries the client type). */
    fun openEngageLoginUrl(url: String?) = openUrl(url)

    fun openExternalUrl(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no browser on the device
        }
    }

    /** The page of the tenant's server under [path]. */
    private fun serverUrl(path: String) = "https://${preferences.getDomain()}$path"

    fun openPrivacyPolicy() = openUrl(serverUrl("/privacy"))

    /** The web links of a notification's target, in the forms the link handler (UrlNavigator) opens. */
    fun timelineItemUrl(params: com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse?): String =
        serverUrl("/timeline/item/${params?.id}")

    fun wikiArticleUrl(params: com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse?): String =
        serverUrl("/pages/${params?.senderSlug}/apps/wiki/${params?.appSlug}/list/view/${params?.slug ?: params?.id}")

    fun fileUrl(params: com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse?): String =
        serverUrl("/files/${params?.senderId}/${params?.id}")

    fun blogArticleUrl(params: com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse?): String =
        serverUrl("/workspaces/${params?.senderSlug}/apps/blog/${params?.appSlug}/view/${params?.id}")

    fun openHelp() = openUrl(serverUrl("/help"))

    /** A page's screen; [pageId] is its id or slug. */
    fun openPage(pageId: String) = start(PAGE_DETAIL_ACTIVITY) { putExtra("pageId", pageId) }

    /** The search of pages (extra "searchDomain" = SearchDomain.PAGE). */
    fun searchPageSub() = start(SEARCH_ACTIVITY) { putExtra("searchDomain", SearchDomain.PAGE) }

    /** A community's screen by id or slug. */
    fun openCommunity(communityIdOrSlug: String) =
        start(COMMUNITY_DETAILS_ACTIVITY) { putExtra("communityIdOrSlug", communityIdOrSlug) }

    /** A community reached through one of its apps: the community screen. */
    fun openCommunity(appId: String, senderId: String, idOrSlug: String) = openCommunity(idOrSlug)

    /** A file's details screen. */
    fun openFile(file: CoyoFile) = start(FILE_DETAILS_ACTIVITY) { putExtra("file", file) }

    fun open(file: CoyoFile) = openFile(file)

    /** A folder of a documents app. */
    fun selectFolder(folderId: String, senderId: String?, name: String?) = start(DOCUMENTS_APP_ACTIVITY) {
        putExtra("rootFolderId", folderId)
        putExtra("senderId", senderId)
        putExtra("documentAppFolderName", name)
    }

    /** Copies the link of a document to the clipboard; returns the confirmation to show. */
    fun getOptionMessage(option: DocumentMoreOption): String {
        val link = serverUrl("/api/senders/${option.senderId}/documents/${option.fileId}")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(option.fileName ?: option.fileId, link))
        return activity.getString(android.R.string.copy) + ": " + (option.fileName ?: link)
    }

    /** A timeline post's details (TimelineDetailsActivity reads "timelineItemId"). */
    fun openTimelinePost(id: String) = start(TIMELINE_DETAILS_ACTIVITY) { putExtra("timelineItemId", id) }

    /** A blog or wiki article of a search result (its app, sender and id): its app tells which ([openAppArticle]). */
    fun openArticle(article: ArticleData) = launch {
        openAppArticle(GlobalContext.get().get<AppsRepository>().getApp(article.appId.orEmpty(), article.senderId.orEmpty()).loaded(), article.id)
    }

    /** Home's article details of a loaded blog article (HomeActivity shows its "newsItem" on the feeds tab). */
    fun openNewsDetails(article: ArticleData) = start(HOME_ACTIVITY) {
        putExtra("fromExternal", true)
        putExtra("newsItem", article)
    }

    /** The notice that the server refuses the item to open. */
    fun showNoPermission() = AppExtensionsKt.showContextToastRes(activity, R.string.shared_no_permission_subtitle)

    /** A chat channel: the 1:1 screen for a single channel, else the group screen (extra "channelId"). */
    fun openChannel(channel: Attachment2, recreateHomeActivity: Boolean) {
        val screen = if (channel.type == ChannelType.SINGLE.name) SINGLE_CHANNEL_ACTIVITY else GROUP_CHANNEL_ACTIVITY
        start(screen) {
            putExtra("channelId", channel.id)
            if (recreateHomeActivity) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * The 1:1 chat with a colleague: the server returns the single channel of the two users (made
     * when there is none yet), which then opens.
     */
    fun openSingleChannel(contactId: String) {
        val api = GlobalContext.get().get<CoyoApiInterface>()
        val disposable = api.createChannel(CreateChannelRequest(preferences.getUserId(), null, ChannelType.SINGLE, listOf(contactId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ channel -> start(SINGLE_CHANNEL_ACTIVITY) { putExtra("channelId", channel.id) } }, { Timber.e(it) })
        (activity as LifecycleOwner).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        })
    }

    /** The attachments of a message in a gallery: each opens in the app that views its type. */
    fun openAttachments(attachments: List<Attachment>) {
        attachments.firstOrNull()?.let { openUrl(it.downloadUrl ?: serverUrl("/api/files/${it.serverId ?: it.id}")) }
    }

    /** A blog article, loaded from the server, in Home's article details; the notice when the server refuses it. */
    fun openArticle(articleId: String) = launch {
        GlobalContext.get().get<NewsFeedViewModel>().fetchArticle(articleId)?.let { openNewsDetails(it) } ?: showNoPermission()
    }

    fun openWorkspace(workspaceId: String) = openCommunity(workspaceId)

    fun openWorkspaceList(mine: Boolean) = openUrl(serverUrl("/workspaces"))

    /** The communities list (the menu's groups entry); [mine] opens it on the joined communities. */
    fun openFeature(mine: Boolean) = start("com.quaranix.messenger.android.feature.communities.CommunitiesListActivity") {
        if (mine) putExtra("communityLocalType", CommunityLocalType.JOINED.name)
    }

    fun eventUrl(eventId: String) = serverUrl("/events/$eventId")

    /** The wiki article [wikiSlug] of the wiki app [appSlug] ([parentSlug] as a link names it), in the wiki app. */
    fun navigateToWikiView(parentSlug: String, appSlug: String, wikiSlug: String) = launch {
        openAppArticle(GlobalContext.get().get<AppsRepository>().fetchApp(appSlug, parentSlug).loaded(), wikiSlug)
    }

    /**
     * The article [articleId] of [app]: a blog article in Home's article details, a wiki article in the wiki app;
     * the no-permission notice when the server refuses the app or the article.
     */
    private suspend fun openAppArticle(app: AppResponse?, articleId: String) {
        when (app?.key) {
            AppType.BLOG.key -> openArticle(articleId)
            AppType.WIKI.key -> openWikiArticle(app, articleId)
            else -> showNoPermission()
        }
    }

    /** A wiki article loaded from the server and kept with the wiki's articles (whose copy its screen shows first), in the wiki app. */
    private suspend fun openWikiArticle(app: AppResponse, articleId: String) {
        val wiki = GlobalContext.get().get<WikiAppRepository>()
        val article = withContext(wiki.dispatcher) {
            try {
                wiki.api.getWikiArticle(app.id.orEmpty(), articleId, Locale.getDefault().toLanguageTag()).body()?.also { wiki.wikiArticleDao.upsert(it) }
            } catch (e: Exception) {
                wiki.errorHandler.handle(e)
                null
            }
        }
        if (article == null) {
            showNoPermission()
        } else {
            start(WIKI_APP_ACTIVITY) {
                putExtra("appId", app.id)
                putExtra("senderId", app.senderId)
                putExtra("wikiArticleId", article.id)
            }
        }
    }

    /** The app a fetch ends with; null when the server refuses it. */
    private suspend fun Flow<Resource<AppResponse>>.loaded(): AppResponse? =
        (firstOrNull { it !is Resource.LoadingResult } as? Resource.SuccessResult)?.data

    /** Runs [block] while the screen lives. */
    private fun launch(block: suspend CoroutineScope.() -> Unit) = (activity as LifecycleOwner).lifecycleScope.launch(block = block)

    /**
     * Opens an app of a page or workspace: a wiki app in WikiAppActivity, a file library at its root
     * folder in DocumentsAppActivity; any other app as its page on the server.
     */
    fun navigateToAppResponse(app: AppResponse) {
        when (app.key) {
            AppType.WIKI.key -> start(WIKI_APP_ACTIVITY) {
                putExtra("appId", app.id)
                putExtra("senderId", app.senderId)
            }
            AppType.FILE_LIBRARY.key -> start(DOCUMENTS_APP_ACTIVITY) {
                putExtra("rootFolderId", app.id)
                putExtra("senderId", app.senderId)
                putExtra("documentAppFolderName", app.displayName ?: app.name)
                putExtra("documentAppShowAuthor", false)
            }
            else -> openUrl(serverUrl("/apps/${app.slug ?: app.id}"))
        }
    }

    /** The app store page of this app, when the server demands an update. */
    fun openAppUpdate() = openExternalUrl("market://details?id=${activity.packageName}")

    companion object {
        const val HOME_ACTIVITY = "com.quaranix.messenger.android.feature.home.HomeActivity"
        const val ONBOARDING_ACTIVITY = "com.quaranix.messenger.android.feature.onboard.OnBoardingActivity"
        const val WEB_LOGIN_ACTIVITY = "com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity"
        const val TERMS_ACTIVITY = "com.quaranix.messenger.android.feature.terms.AcceptTermsActivity"
        const val SETTINGS_ACTIVITY = "com.quaranix.messenger.android.feature.settings.SettingsActivity"
        const val ABOUT_ACTIVITY = "com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity"
        const val CONTACT_DETAILS_ACTIVITY = "com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity"
        const val EXTRA_CHANGE_PASSWORD = "key_change_password"
        const val PAGE_DETAIL_ACTIVITY = "com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity"
        const val SEARCH_ACTIVITY = "com.quaranix.messenger.android.feature.search.SearchActivity"
        const val COMMUNITY_DETAILS_ACTIVITY = "com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity"
        const val FILE_DETAILS_ACTIVITY = "com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity"
        const val TIMELINE_DETAILS_ACTIVITY = "com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity"
        const val SINGLE_CHANNEL_ACTIVITY = "com.quaranix.messenger.android.feature.channel.SingleChannelActivity"
        const val GROUP_CHANNEL_ACTIVITY = "com.quaranix.messenger.android.feature.channel.GroupChannelActivity"
        const val WIKI_APP_ACTIVITY = "com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity"
        const val DOCUMENTS_APP_ACTIVITY = "com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity"
    }
}
