package app.sync2

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * The stored contacts of [database]. CoyoDatabase.analyticsDao() hands out the one instance
 * (AppClickHandler).
 */
abstract class ContactRepository(database: CoyoDatabase) {
    @JvmField
    val contactDao = database.contactDao()

    @JvmField
    val contactCountDao = database.channelPinDao()
}
