/*
 * Runs one of six single-version Room steps, chosen by variant: contact column additions (14 to
 * 15, 22 to 23), a channel muted column (16 to 17), and table rebuilds (17 to 18, 18 to 19, 20 to
 * 21) that recreate join and state tables with new foreign key clauses. Each step runs its SQL
 * first and then clears sync markers through the AppPreferences passed in: contact markers after
 * contact changes and channel markers after the others. The constructor and migrate both read
 * variant, so a single value picks both the version pair and the SQL.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SharedPrefsMigration(
    private val sharedPrefsStorage: AppPreferences,
    private val variant: Int,
) : Migration(
    when (variant) {
        1 -> 16
        2 -> 17
        3 -> 18
        4 -> 20
        5 -> 22
        else -> 14
    },
    when (variant) {
        1 -> 17
        2 -> 18
        3 -> 19
        4 -> 21
        5 -> 23
        else -> 15
    },
) {
    // The rebuild branches follow the SQLite pattern for changing constraints, which ALTER TABLE
    // cannot do: create a _temp table with the new definition, copy the rows, drop the old table,
    // rename the copy, then recreate the indexes, because dropping a table also drops its indexes.
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            // Variant 4 (20 to 21) rebuilds the same three tables as variant 3 with the same
            // columns but without DEFERRABLE INITIALLY DEFERRED, so these foreign keys are again
            // checked as each statement finishes rather than at commit.
            4 -> {
                // attachmentId is nullable, so an upload row need not reference an attachment.
                // Deleting the referenced file_upload or attachment row cascades here, while a
                // referenced channel cannot be deleted when foreign keys are enforced.
                database.execSQL("CREATE TABLE IF NOT EXISTS attachment_upload_temp (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                // SELECT * copies by position, so the temp table must list the same number of
                // columns in the same order as the existing table; otherwise the insert fails or
                // puts values in the wrong columns.
                database.execSQL("INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload")
                // The drop comes only after the copy, and the rename gives the new table the old
                // name that the index statements below and later queries use.
                database.execSQL("DROP TABLE attachment_upload")
                database.execSQL("ALTER TABLE attachment_upload_temp RENAME TO attachment_upload")
                // The index names match those from before the rebuild, so CREATE INDEX IF NOT
                // EXISTS recreates the ones the drop removed.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON attachment_upload (`attachmentId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON attachment_upload (`channelId`)")

                // Because id is both the primary key and the reference to attachment, each
                // attachment has at most one download row, and deleting the attachment removes
                // that row.
                database.execSQL("CREATE TABLE IF NOT EXISTS attachment_download_temp (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                database.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
                database.execSQL("DROP TABLE attachment_download")
                database.execSQL("ALTER TABLE attachment_download_temp RENAME TO attachment_download")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON attachment_download (`downloadId`)")

                database.execSQL("CREATE TABLE IF NOT EXISTS message_attachment_temp (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                database.execSQL("INSERT INTO message_attachment_temp SELECT * FROM message_attachment")
                database.execSQL("DROP TABLE message_attachment")
                database.execSQL("ALTER TABLE message_attachment_temp RENAME TO message_attachment")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON message_attachment (`messageId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON message_attachment (`attachmentId`)")

                // This runs after all the SQL, so a statement that throws leaves the markers in
                // place. The preference change is not part of the database transaction, so it
                // remains even if that transaction is not committed.
                sharedPrefsStorage.clearChannelSyncMarkers()
            }

            // Variant 3 (18 to 19) puts DEFERRABLE INITIALLY DEFERRED on the cascading keys of
            // these three tables, so SQLite reports a violation only when the enclosing
            // transaction commits, and a reference may be broken between statements within it.
            3 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS attachment_upload_temp (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION)")
                database.execSQL("INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload")
                database.execSQL("DROP TABLE attachment_upload")
                database.execSQL("ALTER TABLE attachment_upload_temp RENAME TO attachment_upload")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON attachment_upload (`attachmentId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON attachment_upload (`channelId`)")

                database.execSQL("CREATE TABLE IF NOT EXISTS attachment_download_temp (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
                database.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
                database.execSQL("DROP TABLE attachment_download")
                database.execSQL("ALTER TABLE attachment_download_temp RENAME TO attachment_download")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON attachment_download (`downloadId`)")

                database.execSQL("CREATE TABLE IF NOT EXISTS message_attachment_temp (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
                database.execSQL("INSERT INTO message_attachment_temp SELECT * FROM message_attachment")
                database.execSQL("DROP TABLE message_attachment")
                database.execSQL("ALTER TABLE message_attachment_temp RENAME TO message_attachment")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON message_attachment (`messageId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON message_attachment (`attachmentId`)")

                // Every table-rebuild branch (variants 2, 3 and 4) ends by clearing the channel
                // markers.
                sharedPrefsStorage.clearChannelSyncMarkers()
            }

            // Variant 2 (17 to 18) is the first rebuild and covers seven tables, including the
            // channel and contact state tables that variants 3 and 4 leave as they are.
            2 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS attachment_download_temp (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                database.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
                database.execSQL("DROP TABLE attachment_download")
                database.execSQL("ALTER TABLE attachment_download_temp RENAME TO attachment_download")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON attachment_download (`downloadId`)")

                database.execSQL("CREATE TABLE IF NOT EXISTS attachment_upload_temp (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                database.execSQL("INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload")
                database.execSQL("DROP TABLE attachment_upload")
                database.execSQL("ALTER TABLE attachment_upload_temp RENAME TO attachment_upload")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON attachment_upload (`attachmentId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON attachment_upload (`channelId`)")

                // Every key in this and the following channel and contact tables uses ON DELETE NO
                // ACTION, so while foreign keys are enforced, a channel or contact that rows still
                // reference cannot be deleted until those rows are removed.
                database.execSQL("CREATE TABLE IF NOT EXISTS channel_contact_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                database.execSQL("INSERT INTO channel_contact_temp SELECT * FROM channel_contact")
                database.execSQL("DROP TABLE channel_contact")
                database.execSQL("ALTER TABLE channel_contact_temp RENAME TO channel_contact")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` ON channel_contact (`channelId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` ON channel_contact (`contactId`)")

                // channelId alone is the key, so each channel has at most one draft; no index is
                // created here, and lookups by channelId use the primary key.
                database.execSQL("CREATE TABLE IF NOT EXISTS channel_draft_temp (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                database.execSQL("INSERT INTO channel_draft_temp SELECT * FROM channel_draft")
                database.execSQL("DROP TABLE channel_draft")
                database.execSQL("ALTER TABLE channel_draft_temp RENAME TO channel_draft")

                database.execSQL("CREATE TABLE IF NOT EXISTS message_attachment_temp (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                database.execSQL("INSERT INTO message_attachment_temp SELECT * FROM message_attachment")
                database.execSQL("DROP TABLE message_attachment")
                database.execSQL("ALTER TABLE message_attachment_temp RENAME TO message_attachment")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON message_attachment (`messageId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON message_attachment (`attachmentId`)")

                database.execSQL("CREATE TABLE IF NOT EXISTS send_channel_read_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                database.execSQL("INSERT INTO send_channel_read_temp SELECT * FROM send_channel_read")
                database.execSQL("DROP TABLE send_channel_read")
                database.execSQL("ALTER TABLE send_channel_read_temp RENAME TO send_channel_read")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` ON send_channel_read (`channelId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` ON send_channel_read (`contactId`)")

                // No indexes are created for unread_message_count in this step;
                // UnreadCountMigration variant 0 adds its channelId and contactId indexes at 19 to
                // 20.
                database.execSQL("CREATE TABLE IF NOT EXISTS unread_message_count_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                database.execSQL("INSERT INTO unread_message_count_temp SELECT * FROM unread_message_count")
                database.execSQL("DROP TABLE unread_message_count")
                database.execSQL("ALTER TABLE unread_message_count_temp RENAME TO unread_message_count")

                sharedPrefsStorage.clearChannelSyncMarkers()
            }

            // The new muted column is nullable with DEFAULT 0, so existing channel rows read 0
            // rather than NULL.
            1 -> {
                database.execSQL("ALTER TABLE channel ADD COLUMN muted INTEGER DEFAULT 0")
                sharedPrefsStorage.clearChannelSyncMarkers()
            }

            // Variant 0 (14 to 15): customProperties is nullable with no default, so existing
            // contacts read NULL in it, and contact markers rather than channel markers are
            // cleared.
            0 -> {
                database.execSQL("ALTER TABLE contact ADD COLUMN customProperties TEXT")
                sharedPrefsStorage.clearContactSyncMarkers()
            }

            else -> {
                // Variant 5 (22 to 23) reaches this branch; cover reads NULL for existing
                // contacts, and contact markers are cleared as in variant 0.
                database.execSQL("ALTER TABLE contact ADD COLUMN cover TEXT")
                sharedPrefsStorage.clearContactSyncMarkers()
            }
        }
    }
}
