package app.sync

import app.model.Attachment2
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import retrofit2.Response
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Pages a server list sorted by updatedId into the local store, backward (newest first, down to the first item)
 * and forward (from the newest stored item up). Subclasses give the requests, store each page
 * ([extractItems]/[toMessages]) and say which passes are due; [toChannel] sends each stored page.
 */
abstract class BaseSyncer<T : Any>(private val dispatcher: CoroutineContext) : CoroutineScope {

    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /** The items stored by the last run (channel rows for the channel syncer). */
    @Volatile
    var syncedItems: List<Any?> = emptyList()
        private set

    abstract fun getInitialForwardRequestAsync(): Deferred<Response<ContentResponse<T>>>

    abstract fun getInitialBackwardsRequestAsync(): Deferred<Response<ContentResponse<T>>>

    abstract fun getContinuationRequestAsync(direction: SortDirection, fromId: Long?, toId: Long?): Deferred<Response<ContentResponse<T>>>

    /** Stores one page and returns what was stored. */
    open fun extractItems(response: Response<ContentResponse<T>>): List<Any?> = toMessages(response)

    open fun toMessages(response: Response<ContentResponse<T>>): List<Any?> = emptyList()

    /** Channel syncer: a forward pass may run. */
    open fun isForwardAllowed(): Boolean = true

    /** Channel syncer: a marker is stored (else only the initial backward pass runs). */
    open fun hasSyncState(): Boolean = !isInitialSync()

    /** Messages: nothing stored yet. */
    open fun isInitialSync(): Boolean = !hasBackwardGap()

    /** Messages: a backward pass is due on the first run. */
    open fun needsInitialFetch(): Boolean = true

    open fun acceptsDirection(direction: SortDirection): Boolean = supportsType(direction)

    open fun supportsType(type: SortDirection): Boolean = true

    /** Messages: older items than the stored ones may still be missing. */
    open fun hasBackwardGap(): Boolean = false

    /** Only new items are fetched once something is stored. */
    open fun isIncremental(): Boolean = false

    fun isLastPage(response: Response<ContentResponse<T>>): Boolean = response.isLastPage()

    fun getOrderDirection(response: Response<ContentResponse<T>>): SortDirection = app.sync.getOrderDirection(response)

    /** The updatedId the page after [response] continues from: its highest going forward, its lowest going backward. */
    fun pageAnchor(response: Response<ContentResponse<T>>): Long? {
        val ids = response.body()?.content.orEmpty().map { updatedIdOf(it) }
        return if (getOrderDirection(response) == SortDirection.FORWARD) ids.maxOrNull() else ids.minOrNull()
    }

    fun fetchPageAsync(direction: SortDirection, fromTime: Long?, toTime: Long?): Deferred<Response<ContentResponse<T>>> =
        getContinuationRequestAsync(direction, fromTime, toTime)

    fun requestedDirection(response: Response<ContentResponse<T>>): SortDirection = getOrderDirection(response)

    /** Forgets the items of the last run (after the database was wiped). */
    open fun resetSyncCache() {
        syncedItems = emptyList()
    }

    /** Runs the due passes under [parent]; each stored page is sent to the channel. */
    fun toChannel(parent: Job): ReceiveChannel<List<Any?>> {
        job = Job(parent)
        return produce {
            val stored = mutableListOf<Any?>()
            val initial = !hasSyncState()
            val backward = acceptsDirection(SortDirection.BACKWARD)
            if (backward && needsInitialFetch() && (initial || hasBackwardGap())) {
                for (page in pagedSync(getInitialBackwardsRequestAsync().await())) extractItems(page).let { stored.addAll(it); send(it) }
            }
            // Forward-only syncers start forward on the first run as well.
            if ((!initial || !backward) && acceptsDirection(SortDirection.FORWARD) && isForwardAllowed()) {
                for (page in pagedSync(getInitialForwardRequestAsync().await())) extractItems(page).let { stored.addAll(it); send(it) }
            }
            syncedItems = stored
        }
    }

    /** The pages of one pass from [first] on; the next page is fetched while the last one is stored. */
    private fun pagedSync(first: Response<ContentResponse<T>>): ReceiveChannel<Response<ContentResponse<T>>> = produce {
        val request = Ref.ObjectRef<suspend () -> Response<ContentResponse<T>>>().also { it.element = { first } }
        while (true) {
            val response = PagedSyncSender(request, channel)
            if (response.body()?.content.isNullOrEmpty() || isLastPage(response)) return@produce
            request.element = { DeferredPageFetch(Ref.ObjectRef<Response<ContentResponse<T>>>().also { it.element = response }, this@BaseSyncer) }
        }
    }

    private fun updatedIdOf(item: Any): Long = when (item) {
        is HasUpdatedId -> item.updatedId
        is ChannelResponse -> item.updatedId
        is MessageResponse -> item.updatedId
        is ContactResponse -> item.revision
        else -> 0L
    }

    /** The channel rows of each stored page. */
    fun sync(parent: Job): ReceiveChannel<List<Attachment2>> {
        val pages = toChannel(parent)
        return produce { for (page in pages) send(page.filterIsInstance<Attachment2>()) }
    }

    /** Runs [block] for each channel stored by the last run, one after the other. */
    fun fullSyncMessagesAsync(block: suspend (String) -> Unit): Deferred<Unit> = async {
        syncedItems.filterIsInstance<Attachment2>().forEach { block(it.id) }
    }
}

/** The direction [response] was asked in (its request's sort), else the one the response names. */
fun <T : Any> getOrderDirection(response: Response<ContentResponse<T>>): SortDirection =
    response.raw().request.url.queryParameter("sort")?.let { SortDirection.byQueryValue(it) } ?: response.orderDirection
