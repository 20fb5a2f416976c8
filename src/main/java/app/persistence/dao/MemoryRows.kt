/*
 * Defines the memory database's schema as SQL strings and converts its rows to and from entities.
 * createAll() yields one CREATE statement per table; the JSON-kept tables share the layout of
 * createJsonTable. Comments and senders are written and read column by column, with nested values
 * stored as JSON text through the shared Moshi instance. JsonRows wraps one JSON table for a given
 * entity type: values() fills the id, owner, creation time and title columns used for selection
 * and ordering, read() parses the `json` column, and each query runs through DaoQueries.
 * Single-row writes go through write(), which wraps the insert in DaoQueries.inTransaction.
 */
package app.persistence.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import app.model.Sender
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.Comment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.Flow
import java.lang.reflect.Type

/**
 * The tables of the memory database that CoyoMemoryDatabase_Impl creates for comments, their
 * senders and attachments, and the rows of timeline items, news and wiki articles (kept whole as
 * JSON, with the columns their queries select on); how each row is written and read.
 */
object MemoryRows {

    /**
     * Schemas of the column-by-column tables; the two-part primary keys of latest_blog_article,
     * poll_answer and latest_files let one widget hold many rows.
     */
    const val CREATE_COMMENT = "CREATE TABLE IF NOT EXISTS `comment` (`id` TEXT NOT NULL, `targetId` TEXT, `targetType` TEXT, `authorId` TEXT, `text` TEXT, `createdAt` INTEGER NOT NULL, `modified` INTEGER, `deleted` INTEGER NOT NULL, `likeCount` TEXT, `permission_like` INTEGER, `permission_delete` INTEGER, PRIMARY KEY(`id`))"
    const val CREATE_SENDER = "CREATE TABLE IF NOT EXISTS `sender` (`id` TEXT NOT NULL, `slug` TEXT, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `displayName` TEXT, `displayNameInitials` TEXT, `color` TEXT, `senderIsPublic` INTEGER NOT NULL, `imageUrls` TEXT, `typeName` TEXT, `externalWorkspaceMember` INTEGER, PRIMARY KEY(`id`))"
    const val CREATE_ATTACHMENT = "CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `modified` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, `fileId` TEXT, `storage` TEXT, `storageAvailable` INTEGER, `webViewLink` TEXT, `width` INTEGER, `height` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))"
    const val CREATE_LATEST_BLOG_ARTICLE = "CREATE TABLE IF NOT EXISTS `latest_blog_article` (`articleId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `title` TEXT, `senderName` TEXT, `publishDate` INTEGER, `modified` INTEGER, `teaserImageWideFileId` TEXT, `teaserImageWideSenderId` TEXT, `appDisplayname` TEXT, `articleTarget` TEXT, `appTarget` TEXT, `senderTarget` TEXT, `teaserText` TEXT, PRIMARY KEY(`widgetId`, `articleId`))"
    const val CREATE_POLL_ANSWER = "CREATE TABLE IF NOT EXISTS `poll_answer` (`optionId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `answer` TEXT, `voteCount` INTEGER, `selected` INTEGER, `voteId` TEXT, PRIMARY KEY(`widgetId`, `optionId`))"
    const val CREATE_LATEST_FILES = "CREATE TABLE IF NOT EXISTS `latest_files` (`appId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `files` TEXT, `app` TEXT, PRIMARY KEY(`widgetId`, `appId`))"
    const val CREATE_MESSAGE_ATTACHMENT = "CREATE TABLE IF NOT EXISTS `message_attachment` (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`))"

    /**
     * Names of tables created with createJsonTable, except favorite, which stores a serialized
     * BLOB.
     */
    const val TABLE_TIMELINE_ITEM = "timeline_item"
    const val TABLE_ARTICLE_DATA = "article_data"
    const val TABLE_APP = "app"
    const val TABLE_FAVORITE = "favorite"

    /** A table of whole entities: [ownerId] is the sender or app they belong to, [title] the text searched. */
    @JvmStatic
    fun createJsonTable(table: String): String =
        "CREATE TABLE IF NOT EXISTS `$table` (`id` TEXT NOT NULL, `ownerId` TEXT, `created` INTEGER, `title` TEXT, `json` TEXT NOT NULL, PRIMARY KEY(`id`))"

    /** The tables above, in the order they are created and cleared. */
    @JvmField
    val TABLES = arrayOf("comment", "sender", "attachment", "message_attachment", TABLE_TIMELINE_ITEM, TABLE_ARTICLE_DATA, TABLE_WIKI_ARTICLE,
        TABLE_APP, TABLE_ARTICLE, TABLE_WIKI_ARTICLE_WIDGET, TABLE_LIST_ITEM, TABLE_FAVORITE, "poll_answer", "latest_files")

    /**
     * One CREATE statement per table; list_item and favorite have their own layouts written
     * inline, the rest come from the constants or createJsonTable.
     */
    @JvmStatic
    fun createAll(): List<String> = listOf(CREATE_COMMENT, CREATE_SENDER, CREATE_ATTACHMENT, CREATE_MESSAGE_ATTACHMENT,
        createJsonTable(TABLE_TIMELINE_ITEM), createJsonTable(TABLE_ARTICLE_DATA), createJsonTable(TABLE_WIKI_ARTICLE),
        createJsonTable(TABLE_APP), CREATE_LATEST_BLOG_ARTICLE, createJsonTable(TABLE_WIKI_ARTICLE_WIDGET),
        "CREATE TABLE IF NOT EXISTS `$TABLE_LIST_ITEM` (`id` TEXT NOT NULL, `displayOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `$TABLE_FAVORITE` (`id` TEXT NOT NULL, `title` TEXT, `data` BLOB NOT NULL, PRIMARY KEY(`id`))", CREATE_POLL_ANSWER, CREATE_LATEST_FILES)

    /**
     * Shared by toJson, fromJson and every JsonRows adapter; KotlinJsonAdapterFactory lets Moshi
     * build adapters for Kotlin classes by reflection.
     */
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * The List<String> type that readSender parses imageUrls with.
     */
    private val stringList: Type = Types.newParameterizedType(List::class.java, String::class.java)

    /**
     * A null value gives null, so its column is stored as SQL NULL.
     */
    fun <T> toJson(type: Type, value: T?): String? = value?.let { moshi.adapter<T>(type).toJson(it) }

    /** Null for a null column or text that does not parse. */
    fun <T> fromJson(type: Type, json: String?): T? =
        if (json.isNullOrEmpty()) null else try {
            // The adapter throws on malformed JSON; that case falls to the catch below.
            moshi.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            // Malformed text is read as if the column were empty.
            null
        }

    /**
     * likeCount is stored as JSON text, and permissions is split into two columns, both NULL when
     * the comment has no permissions.
     */
    fun commentValues(comment: Comment) = ContentValues().apply {
        put("id", comment.id); put("targetId", comment.targetId); put("targetType", comment.targetType)
        put("authorId", comment.authorId); put("text", comment.text); put("createdAt", comment.createdAt)
        put("modified", comment.modified); put("deleted", comment.deleted)
        put("likeCount", toJson(LikeCountResponse::class.java, comment.likeCount))
        put("permission_like", comment.permissions?.like); put("permission_delete", comment.permissions?.delete)
    }

    /**
     * The local helpers return null for a missing column or SQL NULL, so every field has a
     * fallback.
     */
    fun readComment(c: Cursor): Comment {
        fun text(name: String) = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getString(it) }
        fun number(name: String) = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getLong(it) }
        // Both permission columns are read first so that null permissions can be told apart from
        // false ones.
        val like = number("permission_like")
        val delete = number("permission_delete")
        // Permissions are rebuilt when either column is set, e.g. like 1 and delete NULL give like
        // true, delete false; deleted is true only for a stored 1.
        return Comment(
            id = text("id").orEmpty(), targetId = text("targetId"), targetType = text("targetType"),
            authorId = text("authorId"), text = text("text"), createdAt = number("createdAt") ?: 0,
            modified = number("modified"), deleted = number("deleted") == 1L,
            likeCount = fromJson(LikeCountResponse::class.java, text("likeCount")),
            permissions = if (like == null && delete == null) null else Comment.Permissions(like = like == 1L, delete = delete == 1L)
        )
    }

    /**
     * imageUrls is parsed from JSON text and falls back to an empty list when NULL or unparsable;
     * externalWorkspaceMember stays null when the column is NULL.
     */
    fun readSender(c: Cursor): Sender {
        fun text(name: String) = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getString(it) }
        fun number(name: String) = c.getColumnIndex(name).let { if (it < 0 || c.isNull(it)) null else c.getLong(it) }
        return Sender(
            id = text("id").orEmpty(), slug = text("slug"), created = number("created") ?: 0, modified = number("modified") ?: 0,
            displayName = text("displayName"), displayNameInitials = text("displayNameInitials"), color = text("color"),
            senderIsPublic = number("senderIsPublic") == 1L, imageUrls = fromJson<List<String>>(stringList, text("imageUrls")).orEmpty(),
            typeName = text("typeName"), externalWorkspaceMember = number("externalWorkspaceMember")?.let { it == 1L }
        )
    }

    /** Writes [values] into [table] in one transaction; returns the row id, -1 when an ignored row exists. */
    fun write(database: RoomDatabase, table: String, values: ContentValues, conflict: Int): Long =
        DaoQueries.inTransaction(database) { database.openHelper.writableDatabase.insert(table, conflict, values) }
}

/**
 * Entities of type [T] kept whole as JSON in [table] (see [MemoryRows.createJsonTable]), with the
 * owner ([ownerOf]), creation time ([createdOf]) and title ([titleOf]) their lists are selected,
 * ordered and searched by.
 */
class JsonRows<T : Any>(
    private val database: RoomDatabase,
    private val table: String,
    private val type: Class<T>,
    private val idOf: (T) -> String,
    private val ownerOf: (T) -> String?,
    private val createdOf: (T) -> Long?,
    private val titleOf: (T) -> String? = { null }
) {
    // The single-table array given to the flow, LiveData and paging helpers.
    private val tables = arrayOf(table)
    // Built from the shared Moshi on first use, then reused by values() and read().
    private val adapter: JsonAdapter<T> by lazy { MemoryRows.moshi.adapter(type) }

    // Fills the columns of createJsonTable; json is NOT NULL there, and the owner, creation time
    // and title let queries select and order without parsing.
    private fun values(entity: T) = ContentValues().apply {
        put("id", idOf(entity)); put("ownerId", ownerOf(entity)); put("created", createdOf(entity)); put("title", titleOf(entity))
        put("json", adapter.toJson(entity))
    }

    // Null when the json column is absent, NULL or fails to parse, so callers must handle
    // unreadable rows.
    fun read(c: Cursor): T? = c.getColumnIndex("json").let { if (it < 0 || c.isNull(it)) null else try {
        adapter.fromJson(c.getString(it))
    } catch (e: Exception) {
        null
    } }

    // Keeps an existing row of the same id; returns -1 in that case.
    fun insert(entity: T): Long = MemoryRows.write(database, table, values(entity), SQLiteDatabase.CONFLICT_IGNORE)

    // Overwrites the row of the same id with this entity.
    fun replace(entity: T): Long = MemoryRows.write(database, table, values(entity), SQLiteDatabase.CONFLICT_REPLACE)

    // Takes the row through DaoQueries.first and reads it with read(), so an unreadable row also
    // gives null.
    fun find(id: String?): T? = DaoQueries.first(database, "SELECT json FROM `$table` WHERE id = ?", arrayOf(id)) { read(it) }

    // Suspending form of find; null when the id is not stored.
    suspend fun load(id: String?): T? =
        DaoQueries.suspending(database, "SELECT json FROM `$table` WHERE id = ?", arrayOf(id)) { c -> if (c.moveToFirst()) read(c) else null }

    // [where] is pasted into the SQL text while [args] are bound to its placeholders; the default
    // "1" counts every row, and count("ownerId = ?", arrayOf(x)) counts one owner's rows.
    fun count(where: String = "1", args: Array<out Any?> = emptyArray()): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM `$table` WHERE $where", args).toInt()

    // Newest created first; rows that fail to parse are dropped by filterNotNull.
    fun all(): List<T> = DaoQueries.list(database, "SELECT json FROM `$table` ORDER BY created DESC", emptyArray()) { read(it) }.filterNotNull()

    // Walks the cursor from before its first row and skips rows that read() cannot parse.
    private fun rows(c: Cursor): List<T> = ArrayList<T>().also { while (c.moveToNext()) read(c)?.let(it::add) }

    /** The entities selected by [where], in [order]. */
    suspend fun loadList(where: String, args: Array<out Any?>, order: String = "created DESC"): List<T> =
        DaoQueries.suspending(database, "SELECT json FROM `$table` WHERE $where ORDER BY $order", args, ::rows)

    // Same selection as loadList, emitted as a flow that DaoQueries.flow is given this table for.
    fun observeList(where: String, args: Array<out Any?>, order: String = "created DESC"): Flow<List<T>> =
        DaoQueries.flow(database, tables, "SELECT json FROM `$table` WHERE $where ORDER BY $order", args, ::rows)

    // Returns what DaoQueries.suspendingExecute gives for the delete.
    suspend fun delete(id: String?): Int = DaoQueries.suspendingExecute(database, "DELETE FROM `$table` WHERE id = ?", arrayOf(id))

    /** Rewrites the stored entities [ids] through [change] in one transaction; returns how many were stored. */
    fun update(ids: List<String?>, change: (T) -> T): Int = DaoQueries.inTransaction(database) {
        // Ids that are not stored or do not parse are skipped, and each found entity is replaced
        // by its changed copy; ids [a, missing, b] return 2.
        ids.mapNotNull { find(it) }.onEach { replace(change(it)) }.size
    }

    // Emits null while the id is not stored or its row cannot be parsed.
    fun observe(id: String?): Flow<T?> =
        DaoQueries.flow(database, tables, "SELECT json FROM `$table` WHERE id = ?", arrayOf(id)) { c -> if (c.moveToFirst()) read(c) else null }

    // Gives null when the row is absent, unreadable, or [map] itself returns null.
    fun <R> liveData(id: String?, map: (T) -> R?): LiveData<R?> =
        DaoQueries.liveData(database, tables, "SELECT json FROM `$table` WHERE id = ?", arrayOf(id)) { c ->
            if (c.moveToFirst()) read(c)?.let(map) else null
        }

    /** The entities selected by [where], newest first, a page at a time. */
    fun <R : Any> paged(where: String, args: Array<out Any?>, map: (T) -> R): DataSource.Factory<Int, R> =
        DaoQueries.paged(database, "SELECT json FROM `$table` WHERE $where ORDER BY created DESC", args, tables) { c -> map(read(c)!!) }
}
