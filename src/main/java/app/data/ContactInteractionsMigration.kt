/*
 * Variant 0 moves the database from 21 to 22 by adding a contact interactions counter that
 * existing rows read as 0. Variant 1 moves it from 28 to 29 by creating channel_pin, keyed by
 * channelId, whose rows cascade with channel id updates and deletions.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactInteractionsMigration(
    private val variant: Int,
) : Migration(
    if (variant == 1) 28 else 21,
    if (variant == 1) 29 else 22,
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                database.execSQL("ALTER TABLE contact ADD COLUMN interactions INTEGER NOT NULL DEFAULT 0")
            }

            else -> {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `channel_pin` (`channelId` TEXT NOT NULL, `pinned` INTEGER NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
                )
            }
        }
    }
}
