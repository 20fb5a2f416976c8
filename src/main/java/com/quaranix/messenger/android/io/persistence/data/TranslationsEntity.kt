/*
 * Room entity holding one custom translation string for each id.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `custom_translations` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "custom_translations"
)
/**
 * id is the primary key, so the table keeps at most one translation per id.
 */
data class TranslationsEntity(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "customTranslation") @JvmField var customTranslation: String = ""
)
