/*
 * Stores a newly joined user in table newColleagues, with the join time, name, email, color and
 * avatar fields, and whether the user has seen the entry.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `newColleagues` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "newColleagues"
)
/**
 * displayNameInitials is the only non-null name column, and the other name fields may be null.
 * userHasSeen starts false, so a fresh row counts as unseen until it is updated.
 */
data class NewColleague(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "joinedTs") @JvmField var joinedTs: Long = 0L,
    @ColumnInfo(name = "firstName") @JvmField var firstName: String? = null,
    @ColumnInfo(name = "lastName") @JvmField var lastName: String? = null,
    @ColumnInfo(name = "email") @JvmField var email: String? = null,
    @ColumnInfo(name = "color") @JvmField var color: String? = null,
    @ColumnInfo(name = "avatar") @JvmField var avatar: String? = null,
    @ColumnInfo(name = "displayName") @JvmField var displayName: String? = null,
    @ColumnInfo(name = "displayNameInitials") @JvmField var displayNameInitials: String = "",
    @ColumnInfo(name = "userHasSeen") @JvmField var userHasSeen: Boolean = false
)
