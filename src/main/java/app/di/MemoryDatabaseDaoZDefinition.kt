/*
 * Exposes daoZ from the resolved CoyoMemoryDatabase and types it here only as Any.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

val MemoryDatabaseDaoZDefinition: Definition<Any> = {
get<CoyoMemoryDatabase>().daoZ()
}
