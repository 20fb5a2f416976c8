package repository

import app.persistence.dao.*

import app.sync2.UploadRepository
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The [UploadRepository] that CoyoDatabase hands out. */
class UploadRepositoryImpl(database: CoyoDatabase) : UploadRepository(database)
