package app.di

import androidx.room.Room
import app.data.AttachmentFileMigration
import app.data.ContactInteractionsMigration
import app.data.FileUploadMigration
import app.data.NewColleaguesMigration
import app.data.SharedPrefsMigration
import app.data.TimeTrackingMigration
import app.data.UnreadCountMigration
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Loads the Room database.
 */
val DatabaseProvider: Definition<CoyoDatabase> = {
    Room.databaseBuilder(
        androidContext(),
        CoyoDatabase::class.java,
        "coyo.db"
    )
        .setQueryExecutor(get(named("DbExecutor")))
        // Schema versions 1 to 13 are recreated instead of migrated
        .fallbackToDestructiveMigrationFrom(*(1..13).toList().toIntArray())
        .fallbackToDestructiveMigrationOnDowngrade()
        .addMigrations(
            SharedPrefsMigration(get(), 0),
            FileUploadMigration(0),
            SharedPrefsMigration(get(), 1),
            SharedPrefsMigration(get(), 2),
            SharedPrefsMigration(get(), 3),
            UnreadCountMigration(0),
            SharedPrefsMigration(get(), 4),
            ContactInteractionsMigration(0),
            SharedPrefsMigration(get(), 5),
            TimeTrackingMigration(0),
            AttachmentFileMigration(0),
            NewColleaguesMigration(0),
            FileUploadMigration(1),
            UnreadCountMigration(1),
            ContactInteractionsMigration(1),
            TimeTrackingMigration(1),
            AttachmentFileMigration(1),
            NewColleaguesMigration(1),
            FileUploadMigration(2)
        )
        .setQueryExecutor(get(named("DbQueriesExecutor")))
        .setTransactionExecutor(get(named("DbTransactionsExecutor")))
        .build()
}
