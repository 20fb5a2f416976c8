/*
 * Runs a repeatable sync of contacts, channels and per-channel messages inside its own coroutine
 * scope, and publishes progress as LiveData. Each requestSync call feeds a conflated actor whose
 * loop first wipes local data if the stored forward sync mode changed, then syncs contacts
 * (zipped, with a REST fallback), drains the channel sync, and syncs each channel's messages. A
 * second unlimited actor applies Started and Finished events to a set of channel ids, which is
 * republished as a snapshot and mapped to a non-empty flag. reset cancels the shared job and
 * rebuilds the actors, so later work runs under a fresh job.
 */
package app.sync

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.config.ErrorStateHandler
import app.data.AppPreferences
import logging.Log2
import app.storage.StorageCleanup
import app.sync2.MessageDaoWrapper
import app.sync2.MessageRecord
import com.quaranix.messenger.android.io.network.ZippedContactSyncNotAvailableException
import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@SuppressLint("CheckResult", "RxJava2SubscribeMissingOnError")
class ModelSyncer(
    internal val syncerDispatcher: CoroutineContext,
    internal val channelSyncer: ChannelSyncer,
    internal val contactsSyncer: ContactsSyncer,
    internal val zippedContactsSyncer: ZippedContactsSyncer,
    internal val errorHandler: ErrorStateHandler,
    internal val sharedPrefsStorage: AppPreferences,
    internal val messagesSyncerFactory: MessagesSyncerFactory,
    internal val messageDaoWrapper: MessageDaoWrapper,
    internal val storageCleanup: StorageCleanup
) : CoroutineScope {

    /**
     * Started adds its id to the syncing set and Finished removes it; a Finished for an id not in
     * the set, such as "DB_DELETION" or the second Finished per channel, leaves the set unchanged
     * and only republishes it.
     */
    sealed class SyncEvent(val channelId: String) {
        class Started(id: String) : SyncEvent(id)
        class Finished(id: String) : SyncEvent(id)
    }

    /**
     * Null until the first requestSync and again after reset; both methods touch it only while
     * holding the monitor of this instance.
     */
    internal var syncChannel: SendChannel<Unit>? = null
    /**
     * coroutineContext reads this on every access, so coroutines launched after reset join the new
     * job; as a SupervisorJob, one failing child does not cancel its siblings.
     */
    internal var job: Job = SupervisorJob()

    private val isContactsSyncing = MutableLiveData<Boolean>()
    internal val isSyncing = MutableLiveData<Boolean>()

    private val syncingChannelIds = mutableSetOf<String>()
    private val syncingChannelIdsLive = MutableLiveData<Set<String>>()
    internal val isSyncingChannels: LiveData<Boolean>

    /** The ids of the channels whose messages are being synced now. */
    val syncEvents: LiveData<Set<String>> get() = syncingChannelIdsLive
    private val syncingChannelsMediator = MediatorLiveData<Boolean>()

    override val coroutineContext: CoroutineContext
        get() {
            return syncerDispatcher + job
        }

    // 2 selects the forward message syncer in syncMessages
    private var syncMode = 2

    /**
     * Unlimited capacity means trySend never fails for lack of room, only once the actor is closed
     * or cancelled.
     */
    internal var messageEvents = createEventActor()

    init {
        isContactsSyncing.value = false
        isSyncing.value = false

        syncingChannelIdsLive.value = syncingChannelIds
        isSyncingChannels = Transformations.map(syncingChannelIdsLive) { it.isNotEmpty() }

        // The mediator recomputes the combined flag whenever either the channel flag or the
        // contacts flag changes.
        syncingChannelsMediator.addSource(isSyncingChannels) {
            updateIsSyncing()
        }
        syncingChannelsMediator.addSource(isContactsSyncing) {
            updateIsSyncing()
        }
    }

    private fun updateIsSyncing() {
        // Both !! depend on the sources already holding a value; init seeds isContactsSyncing with
        // false, and isSyncingChannels gets its value from the map over syncingChannelIdsLive.
        syncingChannelsMediator.value = isContactsSyncing.value!! || isSyncingChannels.value!!
    }

    suspend fun startContactsSync() {
        // The current job is handed over before launching, so the zipped work belongs to the same
        // job that reset cancels.
        zippedContactsSyncer.job = job
        val progressChannel = Channel<MessageRecord>()
        // Start zipped contacts sync in background
        zippedContactsSyncer.launch(zippedContactsSyncer.coroutineContext) {
            zippedContactsSyncer.startProcessing(progressChannel)
        }
        // The loop only ends when the zipped syncer closes the channel; if it closes it with a
        // cause, the loop rethrows that cause into the catches below.
        try {
            // drain the progress until the zipped sync closes the channel
            for (record in progressChannel) {
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it reaches the caller instead of being reported as an
            // error.
            throw e
        } catch (e: ZippedContactSyncNotAvailableException) {
            Log2.debug("Doing classic REST sync for contacts")
            performRestContactSyncAsync()
        } catch (e: Throwable) {
            errorHandler.handle(e)
        } finally {
            isSyncing.postValue(false)
        }
    }

    /**
     * The actor runs in this scope as a child of the current job, so it is cancelled by reset, and
     * that is why reset creates a new one.
     */
    private fun createEventActor() = actor<SyncEvent>(
        capacity = Channel.UNLIMITED) {
        for (event in channel) {
            when (event) {
                is SyncEvent.Started -> {
                    syncingChannelIds.add(event.channelId)
                    // A fresh copy is posted so observers never hold the set that this actor keeps
                    // changing.
                    syncingChannelIdsLive.postValue(setOf(*syncingChannelIds.toTypedArray()))
                }
                is SyncEvent.Finished -> {
                    syncingChannelIds.remove(event.channelId)
                    syncingChannelIdsLive.postValue(setOf(*syncingChannelIds.toTypedArray()))
                }
            }
            Log2.debug("Amount of channels being synced: ${syncingChannelIds.size}")
        }
    }

    internal suspend fun performRestContactSyncAsync() {
        // The items are only drained here and then discarded; the call returns once the syncer
        // closes the channel.
        val contactsChannel = contactsSyncer.toChannel(job)
        try {
            for (contacts in contactsChannel) {
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        } finally {
            isSyncing.postValue(false)
        }
    }

    /**
     * Shares the monitor with requestSync, so an actor cannot be created while the job is being
     * swapped.
     */
    @Synchronized
    fun reset() {
        job.cancel()
        job = SupervisorJob()

        syncChannel?.close()
        syncChannel = null

        // The previous actor died with the old job, so events sent to it would be lost.
        messageEvents = createEventActor()
        syncingChannelIds.clear()
        syncingChannelIdsLive.postValue(syncingChannelIds)
    }

    /**
     * The default syncer is chosen at each call from the current syncMode: for 2 it is
     * ForwardMessageSyncer, and for any other value it is ChannelMessagesSyncer, which also
     * receives the mode.
     */
    internal suspend fun syncMessages(
        channelId: String,
        messagesSyncer: MessagesSyncer =
            if (syncMode == 2) ForwardMessageSyncer(messagesSyncerFactory.messageDao, messagesSyncerFactory.api, messagesSyncerFactory.dispatcher, channelId)
            else ChannelMessagesSyncer(messagesSyncerFactory.messageDao, messagesSyncerFactory.api, messagesSyncerFactory.dispatcher, channelId, syncMode)
    ) {
        Log2.debug("Start syncing messages for channel $channelId")

        val messagesChannel = messagesSyncer.toChannel(job)
        try {
            for (messages in messagesChannel) {
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        } finally {
            // Sent even on failure, so the id always leaves the syncing set.
            messageEvents.trySend(SyncEvent.Finished(channelId))
            Log2.debug("Message sync done for channel $channelId")
        }
    }

    fun requestSync() {
        synchronized(this) {
            if (syncChannel == null) {
                // CONFLATED keeps at most one pending request: three calls made during a running
                // sync produce exactly one more pass.
                syncChannel = actor<Unit>(capacity = Channel.CONFLATED) { startSyncLoopCoroutine() }
            }
            syncChannel?.trySend(Unit)
        }
    }

    private suspend fun ActorScope<Unit>.startSyncLoopCoroutine() {
        for (msg in this.channel) {
            try {


                // For example, if the preference returns 1 while syncMode is 2, the local data is
                // wiped and syncMode becomes 1, so later message syncs use ChannelMessagesSyncer
                // with mode 1.
                if ((sharedPrefsStorage.getForwardSyncMode() != syncMode)) {

                    isSyncing.postValue(true)
                    // perform db delete in different thread...
                    this@ModelSyncer.launch {
                        Log2.debug("Deleting the whole db...")

                        // The wipe runs in the outer scope and is joined, so it finishes before
                        // syncMode changes and before contacts sync starts.
                        messageDaoWrapper.deleteDbContent()
                        storageCleanup.wipeAllCaches()

                        // resetting channels...
                        channelSyncer.resetSyncCache()
                        messageEvents.trySend(SyncEvent.Finished("DB_DELETION"))
                    }.join()


                    // update syncMode:
                    syncMode = sharedPrefsStorage.getForwardSyncMode()
                }


                isSyncing.postValue(true)
                 startContactsSync()
                 // The channel sync is drained to the end before any message sync begins.
                 for (channels in channelSyncer.toChannel(job)) {
                 }
                // Runs once per channel id and brackets each message sync with Started and
                // Finished events; await suspends until every channel is done.
                channelSyncer.fullSyncMessagesAsync { id ->
                    messageEvents.trySend(SyncEvent.Started(id))

                    syncMessages(id)

                    messageEvents.trySend(SyncEvent.Finished(id))

                }.await()
            } catch (e: CancellationException) {
                // After clearing the flag, the rethrow ends the loop and therefore this actor.
                isSyncing.postValue(false)
                throw e
            }
            catch (e: Throwable) {
                errorHandler.handle(e)
            }
            // Any other error is reported and the loop waits for the next request.
            isSyncing.postValue(false)
        }
    }
}
