package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.persistence.dao.FIELD_ARTICLE_ID
import app.persistence.dao.FIELD_DISPLAY_ORDER
import app.persistence.dao.FIELD_ID
import app.persistence.dao.TABLE_WIKI_ARTICLE_WIDGET

/** A wiki article as a row of a latest-wiki-articles widget (title, author, last update, web URL). */
@Entity(tableName = TABLE_WIKI_ARTICLE_WIDGET)
data class WikiArticleWidget(
    @PrimaryKey @ColumnInfo(name = FIELD_ID) val id: String,
    @ColumnInfo(name = FIELD_ARTICLE_ID) val articleId: String,
    val title: String? = null,
    val senderId: String = "",
    val senderName: String? = null,
    val updated: Long? = null,
    val url: String? = null,
    @ColumnInfo(name = FIELD_DISPLAY_ORDER) val displayOrder: Int = 0
)
