package app.sync2

import androidx.annotation.WorkerThread
import app.data.AppPreferences
import app.model.Attachment2
import app.model.ChannelDraft
import app.model.MemberEntry
import app.model.UnreadEntry
import app.syncmarker.ChannelSyncState
import app.syncmarker.ChannelSyncStateStore
import app.syncmarker.computeSyncMarker
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Stores channel responses with their last message, members and unread counts, and keeps a min/max
 * sync marker under two preference keys.
 */
abstract class ChannelRepository(database: CoyoDatabase) : KoinComponent {

    /** The channel table's DAO (rows, observation, unpin, delete). */
    val channelDao = database.channelDao()
    private val channelMemberDao = database.channelMemberDao()
    val channelStateDao = database.channelStateDao()

    private val userDao = database.userDao()
    private val channelDraftDao = database.channelDraftDao()
    private val contactDao = database.contactDao()

    private val messageDao = database.messageDao()

    init {
        database.memberDao()
    }

    private val unreadCountDao = database.unreadCountDao()

    val syncMarkerStore: ChannelSyncStateStore by inject()
    private val currentUser: AppPreferences by inject()

    /**
     * Null when no marker has been stored yet.
     */
    val syncMarker: ChannelSyncState?
        get() = syncMarkerStore
                .reader("channel-sync-marker-min", "channel-sync-marker-max")()

    fun getChannelDraft(channelId: String): Observable<ChannelDraft> =
            channelDraftDao.getByChannelId(channelId).map {
                // An empty result becomes a draft with empty fields, so subscribers always get a
                // value. With several rows, only the first is used.
                if (it.isEmpty()) ChannelDraft("", "")
                else it[0]
            }

    /**
     * For each response, the last message's sender is upserted before the message is saved. The
     * channel is saved next, then its member rows are replaced.
     */
    @WorkerThread
    open fun storeChannelResponses(channelResponses: List<ChannelResponse>): List<Attachment2> =
            channelResponses.map { channelResponse ->

                val latestMessage = channelResponse.lastMessage?.let { msgResponse ->

                    msgResponse.contactResponse?.let {

                        val sender = it.toContact()

                        contactDao.upsert(sender)
                    }

                    // A one-item list is saved, so index 0 is that message's stored result.
                    messageDao.saveMessages(listOf(msgResponse.toMessage()))[0]
                }

                val receivedChannel = channelResponse.toChannel(currentUser.getUserId())

                // Rebuilt with the stored last message and a non-null update time
                val channel = Attachment2(
                        receivedChannel.id,
                        receivedChannel.type,
                        receivedChannel.name,
                        receivedChannel.createdAt,
                        receivedChannel.updatedAt ?: 0L,
                        latestMessage?.messageId,
                        receivedChannel.memberIds,
                        receivedChannel.isArchived,
                        receivedChannel.isMuted)

                userDao.save(channel).also {

                    // Runs before the loop below, so the members saved there are not deleted
                    // again.
                    channelMemberDao.deleteByChannel(it.toString())

                    // With a null member list, nothing is saved after the deletion above.
                    channelResponse.members?.let { channelMembers ->

                        channelMembers.map { channelMember ->

                            val rContact = channelMember

                            val sender = rContact.toContact()
                            contactDao.upsert(sender)

                            val member = MemberEntry(channelResponse.id, rContact.id, rContact.active, false)

                            channelMemberDao.save(member)

                            // One unread count per member, taken from that member's entry.
                            saveUnreadCount(UnreadEntry(channelResponse.id, rContact.id, channelMember.unreadMessageCount))

                            rContact
                        }
                    }
                }
                // Returns the built channel, not the value returned by save.
                channel
            }.toList()

    @WorkerThread
    open fun syncChannels(channels: List<ChannelResponse>, startWithId: Boolean): ChannelsWithSyncMarker {

        val storedChannels = storeChannelResponses(channels)

        // The marker is computed from the stored channels, so it only moves after they are saved.
        return ChannelsWithSyncMarker(storedChannels, updateSyncMarker(storedChannels, startWithId))
    }

    @WorkerThread
    open fun saveDraft(draft: String, channelId: String): ChannelDraft =
            ChannelDraft(channelId, draft).let { channelDraftDao.save(it) }

    @WorkerThread
    open fun saveUnreadCount(unreadMessageCount: UnreadEntry): UnreadEntry =
            unreadCountDao.save(unreadMessageCount)

    @WorkerThread
    open fun updateSyncMarker(channels: List<Attachment2>, startWithId: Boolean): ChannelSyncState {

        val marker = syncMarkerStore.reader(
                "channel-sync-marker-min",
                "channel-sync-marker-max")()

        // With no stored marker, both bounds are passed as null.
        val (c1, c2) = computeSyncMarker(marker?.min, marker?.max, channels, startWithId)
        val min = c1.toLong()
        val max = c2.toLong()
        ChannelSyncState(min, max).also {
            // Written before returning, so a later syncMarker read sees these bounds.
            syncMarkerStore.writer("channel-sync-marker-min", "channel-sync-marker-max")(it)
            return it
        }
    }
}
