package app.repository

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.dao.AttachmentDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.CoroutineDispatcher

/** Details of a file, kept in the memory database and refreshed from the server. */
class FileDetailsRepository(
    val api: CoyoApiInterface,
    val appPreferences: AppPreferences,
    val errorStateHandler: ErrorStateHandler,
    val feedRepository: FeedRepository,
    val memoryDatabase: CoyoMemoryDatabase,
    val attachmentDao: AttachmentDao,
    val coroutineDispatcher: CoroutineDispatcher,
)
