package app.sync2

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * The messages of the channels, over the message, channel and sync-marker DAOs of [database].
 * CoyoDatabase.syncMarkerDao() hands out the one instance (ComposerScope).
 */
abstract class MessageDaoWrapper(database: CoyoDatabase) {
    @JvmField
    val dao = database.messageDao()

    @JvmField
    val messageDao = database.messageDao()

    @JvmField
    val channelDao = database.channelDao()

    @JvmField
    val syncMarkerDao = database.sendChannelReadDao2()
}
