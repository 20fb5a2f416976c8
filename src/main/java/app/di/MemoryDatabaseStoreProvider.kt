/*
 * Exposes the attachment-upload DAO of the in-memory CoyoMemoryDatabase, next to
 * MemoryDatabaseDaoProvider's file-upload DAO.
 */
package app.di

import app.persistence.dao.MemoryFileAttachmentDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

val MemoryDatabaseStoreProvider: Definition<MemoryFileAttachmentDao> = {
    get<CoyoMemoryDatabase>().attachmentUploadDao()
}
