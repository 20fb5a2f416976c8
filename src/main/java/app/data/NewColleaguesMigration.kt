/*
 * Variant 0 moves the database from 25 to 26 by creating newColleagues, keyed by id, with only
 * joinedTs, displayNameInitials and userHasSeen required. Variant 1 moves it from 31 to 32 by
 * adding a nullable displayName to attachment.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class NewColleaguesMigration(
    private val variant: Int
) : Migration(
    if (variant == 1) 31 else 25,
    if (variant == 1) 32 else 26
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                // IF NOT EXISTS leaves an existing newColleagues table untouched, even if its
                // columns differ.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `newColleagues` (" +
                        "`id` TEXT NOT NULL, `joinedTs` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `color` TEXT, " +
                        "`avatar` TEXT, `displayName` TEXT, `displayNameInitials` TEXT NOT NULL, `userHasSeen` INTEGER NOT NULL, PRIMARY KEY(`id`)" +
                        ")"
                )
            }

            else -> {
                database.execSQL("ALTER TABLE attachment ADD COLUMN displayName TEXT")
            }
        }
    }
}
