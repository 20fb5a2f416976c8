/*
 * Variant 0 moves the database from 19 to 20 by indexing unread_message_count on channelId and
 * contactId, which SharedPrefsMigration variant 2 rebuilt without indexes. Variant 1 moves it from
 * 27 to 28 by adding a message deleted flag that existing rows read as 0.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UnreadCountMigration(
    private val variant: Int,
) : Migration(
    if (variant == 1) 27 else 19,
    if (variant == 1) 28 else 20,
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_channelId` ON unread_message_count (`channelId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_contactId` ON unread_message_count (`contactId`)")
            }

            else -> {
                database.execSQL("ALTER TABLE message ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
