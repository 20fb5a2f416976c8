/*
 * Runs one of three single-step Room migrations, chosen by variant: 0 moves 15 to 16 on
 * file_upload, 1 moves 26 to 27 and adds nullable width and height to attachment, and 2 moves 32
 * to 33 and creates custom_translations keyed by id.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FileUploadMigration(
    private val variant: Int,
) : Migration(
    when (variant) {
        1 -> 26
        2 -> 32
        else -> 15
    },
    when (variant) {
        1 -> 27
        2 -> 33
        else -> 16
    },
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            1 -> {
                database.execSQL("ALTER TABLE attachment ADD COLUMN width INTEGER")
                database.execSQL("ALTER TABLE attachment ADD COLUMN height INTEGER")
            }

            0 -> {
                // A NOT NULL column added by ALTER TABLE needs the DEFAULT, which also gives every
                // existing upload row 0.
                database.execSQL("ALTER TABLE file_upload ADD COLUMN sendOriginalFile INTEGER NOT NULL DEFAULT 0")
            }

            else -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `custom_translations` (`id` TEXT NOT NULL, `customTranslation` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    }
}
