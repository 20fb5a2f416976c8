/*
 * Exposes CoyoDatabase's state DAO as a singleton resolved by type.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.dsl.module

val databaseModuleDefinition = module {
    single {
        get<CoyoDatabase>().getStateDao()
    }
}
