/*
 * Routes a URL string to the right screen. Links on the user's configured domain are tested
 * against an ordered chain of patterns (contacts, profiles, commentable articles, timeline items,
 * pages, workspaces, files, wikis, file libraries, blog views), and module flags decide whether
 * each may open; other addresses take the external path. navigateFromUrl is the single dispatcher:
 * it picks one branch synchronously and, where a lookup is needed, launches on this object's own
 * scope, runs repository calls on apiScheduler, then calls Navigator. Failures go to
 * ErrorStateHandler or, when a Context exists, to a no-permission toast. The repeated-URL case is
 * thrown to the caller instead. Private String helpers cut slugs out of URLs the patterns already
 * matched.
 */
package app.analytics

import android.content.Context
import com.quaranix.fruitcompany.engage.android.R
import app.apps.AppsRepository
import app.apps.NewsFeedViewModel
import app.apps.PageRepository
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import com.quaranix.messenger.android.app.extensions.escape
import com.quaranix.messenger.android.app.extensions.filterBy
import com.quaranix.messenger.android.app.extensions.getAppSlug
import com.quaranix.messenger.android.app.extensions.getFileLibraryAppSlug
import com.quaranix.messenger.android.app.extensions.getPageSlug
import com.quaranix.messenger.android.app.extensions.getWikiSlug
import com.quaranix.messenger.android.app.extensions.getWorkspaceSlug
import com.quaranix.messenger.android.app.extensions.isCommentableUrl
import com.quaranix.messenger.android.app.extensions.matchesDomain
import app.repository.CommunityRepository
import app.repository.FileDetailsRepository
import app.repository.MessageService
import app.repository.Resource
import app.sync2.ContactRepository
import app.util.AppExtensionsKt
import android.content.Intent
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.exceptions.AlreadyOnRequestedScreenException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import androidx.lifecycle.asFlow
import app.filedetails.CoyoFile
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import java.net.URI
import kotlin.coroutines.CoroutineContext

/**
 * Turns links into navigation and is its own CoroutineScope, so every launch here runs on
 * coroutineCxt under one shared supervisor job. Blocking lookups are moved to apiScheduler with
 * withContext or flowOn. context may be null; in that case toasts and the timeline activity start
 * are skipped silently.
 */
class UrlNavigator(
    private val context: Context?,
    private val sharedPrefsStorage: AppPreferences,
    private val navigator: Navigator,
    private val featureManager: FeatureManager,
    private val timelineInteractor: TimelineInteractor,
    private val pageRepository: PageRepository,
    private val communityRepository: CommunityRepository,
    private val settingsRepository: MessageService,
    private val contactRepository: ContactRepository,
    private val newsRepository: NewsFeedViewModel,
    private val fileDetailsRepository: FileDetailsRepository,
    private val appsRepository: AppsRepository,
    private val coroutineCxt: CoroutineContext,
    private val apiScheduler: CoroutineContext,
    private val errorHandler: ErrorStateHandler
) : KoinComponent, CoroutineScope {

    /**
     * This is the parent of every coroutine launched here. Because it is a SupervisorJob, one
     * failed navigation does not cancel the others that are in flight.
     */
    private val supervisorJob = SupervisorJob()

    /** Opens [url] where it belongs: in the app when it points to its content, else outside. */
    fun openUrl(url: String) = navigateFromUrl(url)

    /**
     * Exactly one branch runs, chosen by the first condition that holds, so the order of the
     * checks is part of the routing. For example, the wiki list-view check must come before the
     * generic workspace and page wiki patterns, whose trailing (.*)? would also match list-view
     * URLs. Branches that launch return at once; their outcome arrives later through Navigator,
     * the error handler or a toast.
     */
    fun navigateFromUrl(
        url: String,
        currentUrl: String? = "",
        feedType: FeedType? = FeedType.PERSONAL_TIMELINE
    ) {
        // This is the tenant domain. It feeds matchesDomain and, after escape(), is spliced into
        // every https pattern below, so the patterns only match links on this one host.
        val key = sharedPrefsStorage.getDomain()


        // This throws synchronously to the caller, and only when currentUrl is non-empty. For
        // example, currentUrl "" (the default) never trips it. Contact links are exempt because
        // their own branch decides whether the screen is already shown.
        if (currentUrl != null && currentUrl.isNotEmpty() && url == currentUrl && !url.startsWith("contact://")) {
            throw AlreadyOnRequestedScreenException()
        } else if (url.startsWith("contact://")) {
            launch {
                val contactKey = url.substringAfter('@')
                val contact = withContext(apiScheduler) { contactRepository.contactDao.findBySlugOrId(contactKey) }

                if (contact != null) {
                    // A matching id only counts as "already here" on the user timeline feed; on
                    // any other feed type the profile opens again. Inside the coroutine the
                    // exception goes to the handler rather than being thrown.
                    if (contact.id == currentUrl) {
                        if (feedType?.name == "USER_TIMELINE") {
                            errorHandler.handle(AlreadyOnRequestedScreenException())
                        } else {
                            navigator.navigateToProfile(contactKey)
                        }
                    } else {
                        navigator.navigateToProfile(contactKey)
                    }
                } else {
                    context?.let { AppExtensionsKt.showContextToastRes(it, R.string.shared_no_permission_subtitle) }
                }
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/profile\\/([a-z0-9\\-]*)\\/?(activity|info)?".toRegex().matches(url)) {
            launch {
                val contact = withContext(apiScheduler) { contactRepository.contactDao.findBySlugOrId(url.getProfileSlug()) }
                if (contact != null) {
                    navigator.navigateToProfile("${url.getProfileSlug()}")
                } else {
                    context?.let { AppExtensionsKt.showContextToastRes(it, R.string.shared_no_permission_subtitle) }
                }
            }
        } else if (isCommentableUrl(url, key)) {
            launch {
                openCommentable(url)
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/timeline\\/item\\/(.*)".toRegex().matches(url)) {
            // The module flag is read synchronously, before any coroutine starts, so a disabled
            // module reports ModuleNotSupportedException at once.
            if (featureManager.isTimelineEnabled()) {
                launch {
                    openTimelineItem(url)
                }
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/(timeline|blog)\\/([a-z0-9\\-]*))?".toRegex().matches(url)) {
            if (featureManager.isPagesEnabled()) {
                val pageSlug = url.getPageSlug()
                launch {
                    openPage(pageSlug)
                }
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/(timeline|blog)\\/([a-z0-9\\-]*))?".toRegex().matches(url)) {
            if (featureManager.isWorkspacesEnabled()) {
                val workspaceSlug = url.getWorkspaceSlug()
                launch {
                    openWorkspace(workspaceSlug)
                }
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/files\\/([a-z0-9\\-]*)\\/([a-z0-9\\-]*)\\/?(.*)?".toRegex().matches(url)) {
            // The sender and file segments are extracted before launching; see
            // getFilesRequestData.
            val parameters = url.getFilesRequestData()
            launch {
                openFile(parameters)
            }
        } else if ("/web/senders/[^/]+/documents/[^/?]+".toRegex().matches(url)) {
            launch {
                openFile(url.split('/').slice(listOf(3, 5)))
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/(pages|workspaces)\\/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/list\\/view\\/([a-z0-9\\-]*).*?".toRegex().matches(url) && featureManager.isWikiEnabled()) {
            val parentSlug = url.getDirectViewWikiParentSlug()
            val appSlug = url.getAppSlug()
            val wikiSlug = url.getWikiSlug()

            navigator.navigateToWikiView(parentSlug, appSlug, wikiSlug)
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/?(.*)?".toRegex().matches(url) && featureManager.isWikiEnabled()) {
            if (featureManager.isWorkspacesEnabled()) {
                val appSlug = url.getAppSlug()
                val workspaceSlug = url.getWorkspaceSlug()
                openAppActivity(appSlug, workspaceSlug)
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/?(.*)?".toRegex().matches(url) && featureManager.isWikiEnabled()) {
            if (featureManager.isPagesEnabled()) {
                val appSlug = url.getAppSlug()
                val pageSlug = url.getPageSlug()
                openAppActivity(appSlug, pageSlug)
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/file-library\\/([a-z0-9\\-]*))\\/?(.*)?".toRegex().matches(url)) {
            if (featureManager.isPagesEnabled()) {
                val appSlug = url.getFileLibraryAppSlug()
                val pageSlug = url.getPageSlug()
                openAppActivity(appSlug, pageSlug)
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/file-library\\/([a-z0-9\\-]*))\\/?(.*)?".toRegex().matches(url)) {
            if (featureManager.isWorkspacesEnabled()) {
                val appSlug = url.getFileLibraryAppSlug()
                val workspaceSlug = url.getWorkspaceSlug()
                openAppActivity(appSlug, workspaceSlug)
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key) && url.isNotEmpty() && "https://${key.escape()}/workspaces\\/([a-z0-9\\-]*)\\/?(apps\\/blog\\/([a-z0-9\\-]*))\\/view\\/([a-z0-9\\-]*).*?".toRegex().matches(url)) {
            if (featureManager.isWorkspacesEnabled()) {
                launch {
                    openCommentable(url)
                }
            } else {
                errorHandler.handle(ModuleNotSupportedException())
            }
        } else if (matchesDomain(url, key)) {
            launch {
                navigator.openUrl(url)
            }
        } else {
            // Any other domain leaves the app.
            navigator.openExternalUrl(url)
        }
    }

    /**
     * This collects the app flow on apiScheduler and ignores loading states, so it reacts to every
     * success or error the flow emits. A success with null data does nothing. An error is always
     * reported as ModuleNotSupportedException, whatever its cause.
     */
    private fun openAppActivity(appSlug: String, parentSlug: String) {
        launch {
            appsRepository.fetchApp(appSlug = appSlug,parentSlug = parentSlug)
                .flowOn(apiScheduler)
                .filterBy { it !is Resource.LoadingResult<*> }
                .collect {
                    when (it) {
                        is Resource.SuccessResult<*> -> {
                            val app = (it.data as AppResponse?)
                            app?.let { app -> navigator.navigateToAppResponse(app) }
                        }
                        is Resource.ErrorResult<*> -> {
                            errorHandler.handle(ModuleNotSupportedException())
                        }
                        is Resource.LoadingResult<*> -> {}
                    }
                }
        }
    }

    /**
     * A blog or wiki article of the tenant (its id or slug after "view"): a wiki article in the wiki app, a blog
     * article in Home's article details (Navigator.openArticle loads it, or tells that the server refuses it).
     */
    private fun openCommentable(url: String) {
        if (url.contains("/apps/wiki/")) {
            navigator.navigateToWikiView(url.getDirectViewWikiParentSlug(), url.getAppSlug(), url.getWikiSlug())
        } else {
            navigator.openArticle(url.getWikiSlug())
        }
    }

    /** A timeline item: loaded (which stores it), then its details screen. */
    private suspend fun openTimelineItem(url: String) {
        val itemId = url.substringAfter("/timeline/item/").substringBefore('?').substringBefore('/')
        // The item is fetched only to learn whether it is accessible. The details screen receives
        // just the id through the "timelineItemId" extra.
        val response = withContext(apiScheduler) { timelineInteractor.getTimelineItem(itemId, sharedPrefsStorage.getUserId()) }
        if (response?.isSuccessful == true) {
            context?.startActivity(Intent(context, TimelineDetailsActivity::class.java).putExtra("timelineItemId", itemId))
        } else {
            context?.let { AppExtensionsKt.showContextToastRes(it, R.string.shared_no_permission_subtitle) }
        }
    }

    private fun openPage(pageSlug: String) {
        navigator.openPage(pageSlug)
    }

    /** A workspace: looked up by its slug, then opened by id. */
    private suspend fun openWorkspace(workspaceSlug: String) {
        try {
            val community = communityRepository.loadCommunityByIdOrSlug(workspaceSlug)
            navigator.openWorkspace(community.id)
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /** A file of a sender ([senderId, fileId]; a files address or a widget document's path): its details screen once fileDetailsRepository loads it, else the no-permission notice. */
    private suspend fun openFile(parameters: List<String>) {
        // Fewer than two segments means there is no sender/file pair, so nothing happens: no toast
        // and no error.
        if (parameters.size < 2) return
        val file = CoyoFile(id = parameters[1], senderId = parameters[0])
        // This waits for the first non-loading value of the file's LiveData. Only a success opens
        // the file; an error result shows the toast.
        if (fileDetailsRepository.getFileById(file).asFlow().first { it !is Resource.LoadingResult<*> } is Resource.SuccessResult<*>) {
            navigator.openFile(file)
        } else {
            context?.let { AppExtensionsKt.showContextToastRes(it, R.string.shared_no_permission_subtitle) }
        }
    }

    private fun String.getProfileSlug(): String {
        if (isEmpty()) return ""
        val host: String = URI(this).authority // with the port, when the domain names one
        return substring("https://$host/profile/".length, length).split("/").first()
    }

    private fun String.getFilesRequestData(): List<String> {
        if (isEmpty()) return emptyList()
        val host: String = URI(this).authority // with the port, when the domain names one
        return substring("https://$host/files/".length, length).split("/").take(2)
    }

    // Takes the segment after the wiki list-view prefix, without any query string.
    private fun String.getDirectViewWikiParentSlug(): String {
        if (isEmpty()) return ""
        val host: String = URI(this).authority // with the port, when the domain names one
        // The (.*) groups are greedy, so the prefix runs to the last "/list/view/". For
        // ".../apps/wiki/w1/list/view/a1?x=1", what remains is "a1?x=1", which gives "a1".
        val prefixLength = "https://$host/(pages|workspaces)/(.*)/apps/wiki/(.*)/list/view/".toRegex().find(this)?.value?.length ?: 0
        val slug = substring(prefixLength, length).split("/").first()
        return if (slug.contains("?")) slug.split("?").first() else slug
    }

    /**
     * Each access joins the injected context with the same supervisor job, so all launches share
     * one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCxt + supervisorJob

    companion object {
        /**
         * [navigateFromUrl] for Java callers, in the form of a call with defaults: [mask] bit 2 takes
         * the default [currentUrl], bit 4 the default [feedType].
         */
        @JvmStatic
        fun `navigate$default`(navigator: UrlNavigator, url: String, currentUrl: String?, feedType: FeedType?, mask: Int) =
            navigator.navigateFromUrl(url, if (mask and 2 != 0) "" else currentUrl, if (mask and 4 != 0) FeedType.PERSONAL_TIMELINE else feedType)
    }
}
