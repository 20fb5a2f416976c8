package repository

import app.persistence.dao.*

import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The [MessageDaoWrapper] that CoyoDatabase hands out. */
class ComposerScope(database: CoyoDatabase) : MessageDaoWrapper(database)
