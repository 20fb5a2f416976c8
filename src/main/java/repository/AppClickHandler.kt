package repository

import app.persistence.dao.*

import app.sync2.ContactRepository
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The [ContactRepository] that CoyoDatabase hands out. */
class AppClickHandler(database: CoyoDatabase) : ContactRepository(database)
