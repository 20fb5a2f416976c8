/*
 * Exposes CoyoDatabase's migrations as a singleton resolved by type.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.dsl.module

val databaseMigrationModuleDefinition = module {
    single {
        get<CoyoDatabase>().getMigrations()
    }
}
