/*
 * Builds an in-memory Room database whose queries run on the "DbExecutor" executor;
 * fallbackToDestructiveMigration makes a schema change recreate it instead of requiring
 * migrations.
 */
package app.di

import androidx.room.Room
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val MemoryDatabaseProvider: Definition<CoyoMemoryDatabase> = {
    Room.inMemoryDatabaseBuilder(
        androidContext(),
        CoyoMemoryDatabase::class.java
    )
        .setQueryExecutor(get(named("DbExecutor")))
        .fallbackToDestructiveMigration()
        .build()
}
