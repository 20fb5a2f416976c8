/*
 * Exposes CoyoDatabase's query DAO as a singleton resolved by type.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.dsl.module

val databaseQueryModuleDefinition = module {
    single {
        get<CoyoDatabase>().getQueryDao()
    }
}
