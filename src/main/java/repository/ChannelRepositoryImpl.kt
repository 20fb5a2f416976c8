package repository

import app.persistence.dao.*

import app.sync2.ChannelRepository
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The [ChannelRepository] that CoyoDatabase hands out. */
class ChannelRepositoryImpl(database: CoyoDatabase) : ChannelRepository(database)
