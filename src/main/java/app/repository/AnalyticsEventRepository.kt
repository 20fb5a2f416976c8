/*
 * Queues analytics events in a local table and later uploads them in two separate batches. One
 * batch holds page and workspace visits; the other holds wiki, blog and timeline reach events.
 * Recording an event is a synchronous insert. Each send function launches a coroutine in the
 * injected context that gets a token, loads and filters the stored events, posts them, and marks
 * their entity ids as synced.
 */
package app.repository

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.entity.AnalyticsEvent
import app.util.toRequests
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsEventRepository(
    private val coroutineCtx: CoroutineContext,
    database: CoyoDatabase,
    private val sharedPrefsStorage: AppPreferences,
    errorHandler: ErrorStateHandler,
    private val coyoApiInterface: CoyoApiInterface
) : BaseRepository(
    errorHandler
), CoroutineScope {

    /**
     * The DAO shared by the recording path and both upload lambdas, so every upload reads the same
     * stored events.
     */
    private val analyticsDao = database.timestampedListDao()

    companion object {
        // These two lists split event types between the two endpoints. A stored event whose type
        // is in neither list is never uploaded by this class.
        private val visitedEntityTypes = listOf(AnalyticsEventType.PAGE, AnalyticsEventType.WORKSPACE)
        private val reachedEntityTypes =
            listOf(AnalyticsEventType.WIKI_ARTICLE, AnalyticsEventType.BLOG_ARTICLE, AnalyticsEventType.TIMELINE_ITEM)
    }

    // In API context the stored access token is used, otherwise a JWT is requested from the server.
    suspend fun getAccessToken(): String {
        return if (!sharedPrefsStorage.isApiContext) {
            // A missing response body or token yields an empty string instead of throwing.
            coyoApiInterface.getJWTToken().body()?.token ?: ""
        } else {
            sharedPrefsStorage.getAccessToken()
        }
    }

    /**
     * Only stores the event. Nothing goes to the server until sendVisitedEntities or
     * sendReachedEntities runs.
     */
    fun sendAnalyticsEvent(entityId: String, eventType: AnalyticsEventType) {
        analyticsDao.insert(AnalyticsEvent(entityId = entityId, type = eventType))
    }

    class SendVisitedEntitiesLambda(private val repository: AnalyticsEventRepository) {
        suspend operator fun invoke() {
            val accessToken = repository.getAccessToken()
            // Loads every stored event, converts it to a request, and keeps those whose payload
            // type value matches PAGE or WORKSPACE.
            val analyticsList = repository.analyticsDao.loadItems().toRequests()
                .filter { it.payload.entityType in visitedEntityTypes.map { type -> type.value } }
            // With nothing matching, no request is made, though the token has already been
            // fetched.
            if (analyticsList.isNotEmpty()) {
                // The handleResponse block marks the sent entity ids via updateSync so they are
                // not uploaded again.
                repository.execute(
                    apiCall = { repository.coyoApiInterface.analyticsEntityVisited(accessToken, analyticsList) },
                    handleResponse = {
                        repository.analyticsDao.updateSync(analyticsList.map { it.payload.entityId })
                        it.body()
                    })
            }
        }
    }

    class SendReachedEntitiesLambda(private val repository: AnalyticsEventRepository) {
        suspend operator fun invoke() {
            val accessToken = repository.getAccessToken()
            val analyticsList = repository.analyticsDao.loadItems().toRequests()
                .filter { it.payload.entityType in reachedEntityTypes.map { type -> type.value } }
            if (analyticsList.isNotEmpty()) {
                repository.execute(
                    apiCall = { repository.coyoApiInterface.analyticsUserReached(accessToken, analyticsList) },
                    handleResponse = {
                        repository.analyticsDao.updateSync(analyticsList.map { it.payload.entityId })
                        it.body()
                    })
            }
        }
    }

    /** Uploads the stored "user reached" events in this repository's scope. */
    fun sendReachedEntities() = launch { SendReachedEntitiesLambda(this@AnalyticsEventRepository)() }

    /** Uploads the stored "entity visited" events in this repository's scope. */
    fun sendVisitedEntities() = launch { SendVisitedEntitiesLambda(this@AnalyticsEventRepository)() }

    /**
     * Supplies the constructor's context, so the launch calls in the send functions run there.
     */
    override val coroutineContext: CoroutineContext
        get() = this.coroutineCtx
}
