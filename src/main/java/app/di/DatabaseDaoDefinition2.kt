/*
 * Exposes CoyoDatabase's channel DAO as a singleton resolved by type.
 */
package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.dsl.module

val databaseDaoModule = module {
    single {
        get<CoyoDatabase>().getChannelDao()
    }
}
