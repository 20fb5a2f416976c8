package app.apps

import app.config.ErrorStateHandler
import app.persistence.dao.AppDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.PageDao
import app.repository.Resource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlin.coroutines.CoroutineContext

/** The apps of pages and workspaces, fetched from the server and kept in [appCache]. */
class AppsRepository(
    val api: CoyoApiInterface,
    val pageDao: PageDao,
    val communityDao: CommunityDao,
    val errorHandler: ErrorStateHandler,
    val dispatcher: CoroutineContext,
    val appDao: AppDao
) {
    val appCache: AppCache = AppCache()

    /** The app [appSlug] (of the page or workspace [parentSlug]): loading, then the server's answer. */
    fun fetchApp(appSlug: String, parentSlug: String): Flow<Resource<AppResponse>> =
        flow(FetchAppCoroutine(this, appSlug, parentSlug))
            .map<retrofit2.Response<AppResponse>, Resource<AppResponse>> { response ->
                val body = response.body()
                if (response.isSuccessful && body != null) Resource.SuccessResult(body)
                else Resource.ErrorResult(UnsuccessfulRequestException, appCache.get(appSlug))
            }
            .onStart { emit(Resource.LoadingResult(appCache.get(appSlug))) }

    /** The app [appId] of the sender (page or community) [senderId], as [fetchApp] loads it. */
    fun getApp(appId: String, senderId: String): Flow<Resource<AppResponse>> = fetchApp(appId, senderId)

    /**
     * The apps of a news feed of sender [senderId]: [feedSource] lists their ids (comma separated).
     * Each app is emitted as its answer comes: loading (with the cached app), then the server's app
     * or an error.
     */
    fun fetchApps(feedSource: String, senderId: String): Flow<Resource<AppResponse>> = flow {
        for (appId in feedSource.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            emit(Resource.LoadingResult(appCache.get(appId)))
            val response = try {
                api.getApp(appId, null, "createPost")
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handle(e)
                null
            }
            val body = response?.body()
            if (response != null && response.isSuccessful && body != null) {
                appCache.put(body)
                emit(Resource.SuccessResult(body))
            } else {
                emit(Resource.ErrorResult(UnsuccessfulRequestException, appCache.get(appId)))
            }
        }
    }

    /** The apps fetched so far, by id and by slug. */
    class AppCache {
        private val apps = mutableMapOf<String, AppResponse>()

        @Synchronized
        fun put(app: AppResponse) {
            app.id?.let { apps[it] = app }
            app.slug?.let { apps[it] = app }
        }

        @Synchronized
        fun get(idOrSlug: String): AppResponse? = apps[idOrSlug]
    }
}
