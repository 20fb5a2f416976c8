/*
 * Room entity storing one time span as a start value and an end value.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `time_tracking` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "time_tracking"
)
/**
 * An id of 0 lets Room assign the next generated id on insert; both times default to 0.
 */
data class TimeTrackingEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") @JvmField var id: Long = 0L,
    @ColumnInfo(name = "startTime") @JvmField var startTime: Long = 0L,
    @ColumnInfo(name = "endTime") @JvmField var endTime: Long = 0L
)
