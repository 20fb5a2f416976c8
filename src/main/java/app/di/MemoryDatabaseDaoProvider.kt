/*
 * Exposes the file-upload DAO of the in-memory CoyoMemoryDatabase that Koin resolves.
 */
package app.di

import app.persistence.dao.MemoryFileUploadDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

val MemoryDatabaseDaoProvider: Definition<MemoryFileUploadDao> = {
    get<CoyoMemoryDatabase>().fileUploadDao()
}
