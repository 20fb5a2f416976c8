/*
 * Creates one table per variant as a single Room step: variant 0 moves 23 to 24 and creates
 * time_tracking, and variant 1 moves 29 to 30 and creates analytics_data. Every column in both
 * tables is NOT NULL, so each inserted row must supply every value, including sentToServerDate
 * whatever sentToServer holds.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TimeTrackingMigration(
    private val variant: Int,
) : Migration(
    if (variant == 1) 29 else 23,
    if (variant == 1) 30 else 24
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            // Because the primary key is a single INTEGER column, id becomes an alias of SQLite's
            // rowid.
            0 -> {
                // Create a table to track time durations
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS time_tracking (" +
                        "`id` INTEGER NOT NULL, " +
                        "`startTime` INTEGER NOT NULL, " +
                        "`endTime` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`)" +
                        ")"
                )
            }

            else -> {
                // Create a table to track AnalyticsData
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `analytics_data` (" +
                        "`id` TEXT NOT NULL, " +
                        "`eventTime` INTEGER NOT NULL, " +
                        "`eventType` TEXT NOT NULL, " +
                        "`sentToServer` INTEGER NOT NULL, " +
                        "`sentToServerDate` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`)" +
                        ")"
                )
            }
        }
    }
}
