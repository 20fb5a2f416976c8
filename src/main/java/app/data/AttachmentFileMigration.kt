/*
 * Adds columns to the existing attachment table with ALTER TABLE, one Room step per variant:
 * variant 0 moves the database from 24 to 25 and adds four columns, and variant 1 moves it from 30
 * to 31 and adds modified.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentFileMigration(
    private val variant: Int
) : Migration(
    if (variant == 1) 30 else 24,
    if (variant == 1) 31 else 25
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                // These columns are nullable and have no default, so existing attachment rows read
                // NULL in them.
                database.execSQL("ALTER TABLE attachment ADD COLUMN fileId TEXT")
                database.execSQL("ALTER TABLE attachment ADD COLUMN storage TEXT")
                database.execSQL("ALTER TABLE attachment ADD COLUMN storageAvailable INTEGER")
                database.execSQL("ALTER TABLE attachment ADD COLUMN webViewLink TEXT")
            }

            else -> {
                database.execSQL("ALTER TABLE attachment ADD COLUMN modified INTEGER")
            }
        }
    }
}
