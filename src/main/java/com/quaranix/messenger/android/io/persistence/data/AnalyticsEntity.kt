/*
 * Maps one analytics event to a Room row of analytics_data, keyed by its id string, with the
 * event's time, its type and whether and when it went to the server.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `analytics_data` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "analytics_data"
)
/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; a new row
 * starts unsent, with sentToServerDate 0 until a send date is written.
 */
data class AnalyticsEntity(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "eventTime") @JvmField var eventTime: Long = 0L,
    @ColumnInfo(name = "eventType") @JvmField var eventType: String = "",
    @ColumnInfo(name = "sentToServer") @JvmField var sentToServer: Boolean = false,
    @ColumnInfo(name = "sentToServerDate") @JvmField var sentToServerDate: Long = 0L
)
