/*
 * Gives each messenger table a cursor reader, a statement binder, and factories for the
 * EntityInsertionAdapter and EntityDeletionOrUpdateAdapter objects that Room runs. The binder is
 * shared by two adapters. Insert binds positions 1 to n in the order of its column list. Update
 * binds the same n values for its SET list and then the key after them for its WHERE clause.
 * Delete binds only the key, from position 1. A column added to a table must be added at the same
 * place in the reader, the binder, the INSERT list and the UPDATE SET list, and the key positions
 * of update shifted to match.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.Attachment2
import app.model.ChannelDraft
import app.model.Contact
import app.model.MemberEntry
import app.model.Message
import app.model.UnreadEntry
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.AttachmentDownload
import com.quaranix.messenger.android.io.persistence.data.AttachmentUpload
import com.quaranix.messenger.android.io.persistence.data.ChannelPinned
import com.quaranix.messenger.android.io.persistence.data.FileUpload
import com.quaranix.messenger.android.io.persistence.data.MessageAttachment
import com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker
import com.quaranix.messenger.android.io.persistence.data.NewColleague
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead
import com.quaranix.messenger.android.io.persistence.data.TimeTrackingEntity
import com.quaranix.messenger.android.io.persistence.data.TranslationsEntity

/**
 * Row readers and the insertion/update adapters of the messenger tables, in the form Room
 * generates them for each DAO. Readers take the columns by name and leave out columns the cursor
 * lacks (projections of joins), which then keep their defaults.
 */
object EntityAdapters {

    /**
     * Reads a row of the `channel` table. Column message fills messageId, and column admins fills
     * memberIds through Attachment2.splitIds.
     */
    @JvmStatic
    fun readAttachment2(c: Cursor): Attachment2 {
        val row = Attachment2()
        // i is reused for every column. getColumnIndex gives -1 when the cursor lacks the column,
        // and that skips the assignment, so the field keeps its default.
        var i: Int
        // id and updatedId keep their defaults on SQL NULL as well as when missing. The other
        // fields become null on NULL and keep their defaults only when the column is missing.
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("type"); if (i >= 0) row.type = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("name"); if (i >= 0) row.name = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("updated"); if (i >= 0) row.updated = if (c.isNull(i)) null else c.getLong(i)
        i = c.getColumnIndex("updatedId"); if (i >= 0 && !c.isNull(i)) row.updatedId = c.getLong(i)
        i = c.getColumnIndex("message"); if (i >= 0) row.messageId = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("admins"); if (i >= 0) row.memberIds = if (c.isNull(i)) null else Attachment2.splitIds(c.getString(i))
        // Flags are stored as integers: any nonzero value reads as true (2 gives true), 0 as
        // false, and NULL as null.
        i = c.getColumnIndex("deleted"); if (i >= 0) row.deleted = if (c.isNull(i)) null else (c.getInt(i) != 0)
        i = c.getColumnIndex("muted"); if (i >= 0) row.muted = if (c.isNull(i)) null else (c.getInt(i) != 0)
        return row
    }

    /**
     * Positions 1 to 9 follow the column list of insertAttachment2 and the SET list of
     * updateAttachment2.
     */
    @JvmStatic
    fun bindAttachment2(s: SupportSQLiteStatement, value: Attachment2) {
        // id and updatedId are bound without a null check; every other value falls back to
        // bindNull.
        value.id.let { s.bindString(1, it) }
        value.type.let { if (it == null) s.bindNull(2) else s.bindString(2, it) }
        value.name.let { if (it == null) s.bindNull(3) else s.bindString(3, it) }
        value.updated.let { if (it == null) s.bindNull(4) else s.bindLong(4, it) }
        value.updatedId.let { s.bindLong(5, it) }
        value.messageId.let { if (it == null) s.bindNull(6) else s.bindString(6, it) }
        // memberIds is written through Attachment2.joinIds, and a null result stores NULL in
        // admins.
        Attachment2.joinIds(value.memberIds).let { if (it == null) s.bindNull(7) else s.bindString(7, it) }
        // Nullable flags store NULL, 1 or 0, so a null flag reads back as null in readAttachment2.
        value.deleted.let { if (it == null) s.bindNull(8) else s.bindLong(8, if (it) 1L else 0L) }
        value.muted.let { if (it == null) s.bindNull(9) else s.bindLong(9, if (it) 1L else 0L) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertAttachment2(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<Attachment2> =
        object : EntityInsertionAdapter<Attachment2>(db) {
            // onConflict is spliced into the SQL text, so it has to be one of the fixed clauses
            // and never caller data. With OR IGNORE, a skipped row makes insertAndReturnId give
            // -1, because no row changed.
            override fun createQuery(): String = "INSERT $onConflict INTO `channel` (`id`,`type`,`name`,`updated`,`updatedId`,`message`,`admins`,`deleted`,`muted`) VALUES (?,?,?,?,?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: Attachment2) = bindAttachment2(statement, entity)
        }

    @JvmStatic
    fun updateAttachment2(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Attachment2> =
        object : EntityDeletionOrUpdateAdapter<Attachment2>(db) {
            // OR ABORT fails the statement on a constraint violation. An id that is not stored
            // simply updates 0 rows, and handle returns 0.
            override fun createQuery(): String = "UPDATE OR ABORT `channel` SET `id` = ?,`type` = ?,`name` = ?,`updated` = ?,`updatedId` = ?,`message` = ?,`admins` = ?,`deleted` = ?,`muted` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Attachment2) {
                bindAttachment2(statement, entity)
                // The tenth parameter is the WHERE key, bound after the nine SET values.
                entity.id.let { statement.bindString(10, it) }
            }
        }

    @JvmStatic
    fun deleteAttachment2(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Attachment2> =
        object : EntityDeletionOrUpdateAdapter<Attachment2>(db) {
            // Only the key is bound. handle returns how many rows were deleted, 0 when the id is
            // absent.
            override fun createQuery(): String = "DELETE FROM `channel` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Attachment2) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Both fields keep their defaults on NULL, so a draft never reads back as null.
     */
    @JvmStatic
    fun readChannelDraft(c: Cursor): ChannelDraft {
        val row = ChannelDraft()
        var i: Int
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("draft"); if (i >= 0 && !c.isNull(i)) row.draft = c.getString(i)
        return row
    }

    /**
     * Both values are bound without a null check, so channelId and draft have to be non-null.
     */
    @JvmStatic
    fun bindChannelDraft(s: SupportSQLiteStatement, value: ChannelDraft) {
        value.channelId.let { s.bindString(1, it) }
        value.draft.let { s.bindString(2, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertChannelDraft(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<ChannelDraft> =
        object : EntityInsertionAdapter<ChannelDraft>(db) {
            // Two columns and two placeholders, in bindChannelDraft's order; update and delete
            // match rows on channelId alone.
            override fun createQuery(): String = "INSERT $onConflict INTO `channel_draft` (`channelId`,`draft`) VALUES (?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: ChannelDraft) = bindChannelDraft(statement, entity)
        }

    @JvmStatic
    fun updateChannelDraft(db: RoomDatabase): EntityDeletionOrUpdateAdapter<ChannelDraft> =
        object : EntityDeletionOrUpdateAdapter<ChannelDraft>(db) {
            // The third parameter repeats channelId for the WHERE clause.
            override fun createQuery(): String = "UPDATE OR ABORT `channel_draft` SET `channelId` = ?,`draft` = ? WHERE `channelId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: ChannelDraft) {
                bindChannelDraft(statement, entity)
                entity.channelId.let { statement.bindString(3, it) }
            }
        }

    @JvmStatic
    fun deleteChannelDraft(db: RoomDatabase): EntityDeletionOrUpdateAdapter<ChannelDraft> =
        object : EntityDeletionOrUpdateAdapter<ChannelDraft>(db) {
            // Deletes the draft of one channel; the draft text itself is not bound.
            override fun createQuery(): String = "DELETE FROM `channel_draft` WHERE `channelId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: ChannelDraft) {
                entity.channelId.let { statement.bindString(1, it) }
            }
        }

    /**
     * Contact is built with placeholder constructor values ("" for id and names, 0 for updatedId).
     * The columns then overwrite these when present and not NULL.
     */
    @JvmStatic
    fun readContact(c: Cursor): Contact {
        val row = Contact("", 0L, displayName = "", displayNameInitials = "")
        var i: Int
        // id, updatedId, displayName, displayNameInitials, the three booleans and interactions
        // keep their placeholders or defaults on NULL. Every other text field becomes null.
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("updatedId"); if (i >= 0 && !c.isNull(i)) row.updatedId = c.getLong(i)
        i = c.getColumnIndex("firstName"); if (i >= 0) row.firstName = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("lastName"); if (i >= 0) row.lastName = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("displayName"); if (i >= 0 && !c.isNull(i)) row.displayName = c.getString(i)
        // active and follow read any nonzero value as true; a NULL leaves the default.
        i = c.getColumnIndex("active"); if (i >= 0 && !c.isNull(i)) row.active = (c.getInt(i) != 0)
        i = c.getColumnIndex("follow"); if (i >= 0 && !c.isNull(i)) row.follow = (c.getInt(i) != 0)
        i = c.getColumnIndex("email"); if (i >= 0) row.email = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("status"); if (i >= 0) row.status = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("company"); if (i >= 0) row.company = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("jobTitle"); if (i >= 0) row.jobTitle = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("department"); if (i >= 0) row.department = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("mobile"); if (i >= 0) row.mobile = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("phone"); if (i >= 0) row.phone = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("location"); if (i >= 0) row.location = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("website"); if (i >= 0) row.website = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("languages"); if (i >= 0) row.languages = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("homeTown"); if (i >= 0) row.homeTown = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("skype"); if (i >= 0) row.skype = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("xing"); if (i >= 0) row.xing = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("linkedin"); if (i >= 0) row.linkedin = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("twitter"); if (i >= 0) row.twitter = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("facebook"); if (i >= 0) row.facebook = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("office"); if (i >= 0) row.office = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("education"); if (i >= 0) row.education = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("interests"); if (i >= 0) row.interests = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("projects"); if (i >= 0) row.projects = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("expertise"); if (i >= 0) row.expertise = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("about"); if (i >= 0) row.about = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("displayNameInitials"); if (i >= 0 && !c.isNull(i)) row.displayNameInitials = c.getString(i)
        i = c.getColumnIndex("color"); if (i >= 0) row.color = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("avatar"); if (i >= 0) row.avatar = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("birthday"); if (i >= 0) row.birthday = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("externalWorkspaceMember"); if (i >= 0 && !c.isNull(i)) row.externalWorkspaceMember = (c.getInt(i) != 0)
        i = c.getColumnIndex("slug"); if (i >= 0) row.slug = if (c.isNull(i)) null else c.getString(i)
        // interactions is read as an Int and keeps its default on NULL.
        i = c.getColumnIndex("interactions"); if (i >= 0 && !c.isNull(i)) row.interactions = c.getInt(i)
        i = c.getColumnIndex("customProperties"); if (i >= 0) row.customProperties = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("cover"); if (i >= 0) row.cover = if (c.isNull(i)) null else c.getString(i)
        return row
    }

    /**
     * Binds 38 positions in the order of the INSERT column list. id, updatedId, displayName,
     * displayNameInitials, active, follow, externalWorkspaceMember and interactions are always
     * bound non-null.
     */
    @JvmStatic
    fun bindContact(s: SupportSQLiteStatement, value: Contact) {
        value.id.let { s.bindString(1, it) }
        value.updatedId.let { s.bindLong(2, it) }
        value.firstName.let { if (it == null) s.bindNull(3) else s.bindString(3, it) }
        value.lastName.let { if (it == null) s.bindNull(4) else s.bindString(4, it) }
        value.displayName.let { s.bindString(5, it) }
        // Booleans are stored as 1 or 0, never NULL.
        value.active.let { s.bindLong(6, if (it) 1L else 0L) }
        value.follow.let { s.bindLong(7, if (it) 1L else 0L) }
        value.email.let { if (it == null) s.bindNull(8) else s.bindString(8, it) }
        value.status.let { if (it == null) s.bindNull(9) else s.bindString(9, it) }
        value.company.let { if (it == null) s.bindNull(10) else s.bindString(10, it) }
        value.jobTitle.let { if (it == null) s.bindNull(11) else s.bindString(11, it) }
        value.department.let { if (it == null) s.bindNull(12) else s.bindString(12, it) }
        value.mobile.let { if (it == null) s.bindNull(13) else s.bindString(13, it) }
        value.phone.let { if (it == null) s.bindNull(14) else s.bindString(14, it) }
        value.location.let { if (it == null) s.bindNull(15) else s.bindString(15, it) }
        value.website.let { if (it == null) s.bindNull(16) else s.bindString(16, it) }
        value.languages.let { if (it == null) s.bindNull(17) else s.bindString(17, it) }
        value.homeTown.let { if (it == null) s.bindNull(18) else s.bindString(18, it) }
        value.skype.let { if (it == null) s.bindNull(19) else s.bindString(19, it) }
        value.xing.let { if (it == null) s.bindNull(20) else s.bindString(20, it) }
        value.linkedin.let { if (it == null) s.bindNull(21) else s.bindString(21, it) }
        value.twitter.let { if (it == null) s.bindNull(22) else s.bindString(22, it) }
        value.facebook.let { if (it == null) s.bindNull(23) else s.bindString(23, it) }
        value.office.let { if (it == null) s.bindNull(24) else s.bindString(24, it) }
        value.education.let { if (it == null) s.bindNull(25) else s.bindString(25, it) }
        value.interests.let { if (it == null) s.bindNull(26) else s.bindString(26, it) }
        value.projects.let { if (it == null) s.bindNull(27) else s.bindString(27, it) }
        value.expertise.let { if (it == null) s.bindNull(28) else s.bindString(28, it) }
        value.about.let { if (it == null) s.bindNull(29) else s.bindString(29, it) }
        value.displayNameInitials.let { s.bindString(30, it) }
        value.color.let { if (it == null) s.bindNull(31) else s.bindString(31, it) }
        value.avatar.let { if (it == null) s.bindNull(32) else s.bindString(32, it) }
        value.birthday.let { if (it == null) s.bindNull(33) else s.bindString(33, it) }
        value.externalWorkspaceMember.let { s.bindLong(34, if (it) 1L else 0L) }
        value.slug.let { if (it == null) s.bindNull(35) else s.bindString(35, it) }
        // interactions widens from Int to Long for binding.
        value.interactions.let { s.bindLong(36, it.toLong()) }
        value.customProperties.let { if (it == null) s.bindNull(37) else s.bindString(37, it) }
        value.cover.let { if (it == null) s.bindNull(38) else s.bindString(38, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertContact(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<Contact> =
        object : EntityInsertionAdapter<Contact>(db) {
            // 38 columns and 38 placeholders. A column added here needs a placeholder, a bind
            // position in bindContact and an entry in the update SET list.
            override fun createQuery(): String = "INSERT $onConflict INTO `contact` (`id`,`updatedId`,`firstName`,`lastName`,`displayName`,`active`,`follow`,`email`,`status`,`company`,`jobTitle`,`department`,`mobile`,`phone`,`location`,`website`,`languages`,`homeTown`,`skype`,`xing`,`linkedin`,`twitter`,`facebook`,`office`,`education`,`interests`,`projects`,`expertise`,`about`,`displayNameInitials`,`color`,`avatar`,`birthday`,`externalWorkspaceMember`,`slug`,`interactions`,`customProperties`,`cover`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: Contact) = bindContact(statement, entity)
        }

    @JvmStatic
    fun updateContact(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Contact> =
        object : EntityDeletionOrUpdateAdapter<Contact>(db) {
            // The SET list takes positions 1 to 38, and the WHERE id takes position 39.
            override fun createQuery(): String = "UPDATE OR ABORT `contact` SET `id` = ?,`updatedId` = ?,`firstName` = ?,`lastName` = ?,`displayName` = ?,`active` = ?,`follow` = ?,`email` = ?,`status` = ?,`company` = ?,`jobTitle` = ?,`department` = ?,`mobile` = ?,`phone` = ?,`location` = ?,`website` = ?,`languages` = ?,`homeTown` = ?,`skype` = ?,`xing` = ?,`linkedin` = ?,`twitter` = ?,`facebook` = ?,`office` = ?,`education` = ?,`interests` = ?,`projects` = ?,`expertise` = ?,`about` = ?,`displayNameInitials` = ?,`color` = ?,`avatar` = ?,`birthday` = ?,`externalWorkspaceMember` = ?,`slug` = ?,`interactions` = ?,`customProperties` = ?,`cover` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Contact) {
                bindContact(statement, entity)
                entity.id.let { statement.bindString(39, it) }
            }
        }

    @JvmStatic
    fun deleteContact(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Contact> =
        object : EntityDeletionOrUpdateAdapter<Contact>(db) {
            // Matches the contact by id only.
            override fun createQuery(): String = "DELETE FROM `contact` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Contact) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads a `channel_contact` row. channelId and contactId keep their defaults on NULL, while
     * active and deleted read NULL as null and any nonzero value as true.
     */
    @JvmStatic
    fun readMemberEntry(c: Cursor): MemberEntry {
        val row = MemberEntry()
        var i: Int
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("contactId"); if (i >= 0 && !c.isNull(i)) row.contactId = c.getString(i)
        i = c.getColumnIndex("active"); if (i >= 0) row.active = if (c.isNull(i)) null else (c.getInt(i) != 0)
        i = c.getColumnIndex("deleted"); if (i >= 0) row.deleted = if (c.isNull(i)) null else (c.getInt(i) != 0)
        return row
    }

    /**
     * The two key columns are bound as strings without a null check; the flags store NULL, 1 or 0.
     */
    @JvmStatic
    fun bindMemberEntry(s: SupportSQLiteStatement, value: MemberEntry) {
        value.channelId.let { s.bindString(1, it) }
        value.contactId.let { s.bindString(2, it) }
        value.active.let { if (it == null) s.bindNull(3) else s.bindLong(3, if (it) 1L else 0L) }
        value.deleted.let { if (it == null) s.bindNull(4) else s.bindLong(4, if (it) 1L else 0L) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertMemberEntry(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<MemberEntry> =
        object : EntityInsertionAdapter<MemberEntry>(db) {
            // A row is one contact in one channel; update and delete match on the pair of
            // channelId and contactId.
            override fun createQuery(): String = "INSERT $onConflict INTO `channel_contact` (`channelId`,`contactId`,`active`,`deleted`) VALUES (?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: MemberEntry) = bindMemberEntry(statement, entity)
        }

    @JvmStatic
    fun updateMemberEntry(db: RoomDatabase): EntityDeletionOrUpdateAdapter<MemberEntry> =
        object : EntityDeletionOrUpdateAdapter<MemberEntry>(db) {
            // Positions 5 and 6 repeat channelId and contactId for the WHERE clause, after the
            // four SET values.
            override fun createQuery(): String = "UPDATE OR ABORT `channel_contact` SET `channelId` = ?,`contactId` = ?,`active` = ?,`deleted` = ? WHERE `channelId` = ? AND `contactId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: MemberEntry) {
                bindMemberEntry(statement, entity)
                entity.channelId.let { statement.bindString(5, it) }
                entity.contactId.let { statement.bindString(6, it) }
            }
        }

    @JvmStatic
    fun deleteMemberEntry(db: RoomDatabase): EntityDeletionOrUpdateAdapter<MemberEntry> =
        object : EntityDeletionOrUpdateAdapter<MemberEntry>(db) {
            // Deletes one membership; rows of the same contact in other channels are not matched.
            override fun createQuery(): String = "DELETE FROM `channel_contact` WHERE `channelId` = ? AND `contactId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: MemberEntry) {
                entity.channelId.let { statement.bindString(1, it) }
                entity.contactId.let { statement.bindString(2, it) }
            }
        }

    /**
     * Reads a `message` row. id, channelId, created, updatedId, syncingState and deleted keep
     * their defaults on NULL; the other fields become null.
     */
    @JvmStatic
    fun readMessage(c: Cursor): Message {
        val row = Message()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("serverId"); if (i >= 0) row.serverId = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("message"); if (i >= 0) row.message = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("notificationType"); if (i >= 0) row.notificationType = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("notificationArg1"); if (i >= 0) row.notificationArg1 = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("notificationArg2"); if (i >= 0) row.notificationArg2 = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("created"); if (i >= 0 && !c.isNull(i)) row.created = c.getLong(i)
        i = c.getColumnIndex("contact"); if (i >= 0) row.contact = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("updatedId"); if (i >= 0 && !c.isNull(i)) row.updatedId = c.getLong(i)
        i = c.getColumnIndex("syncingState"); if (i >= 0 && !c.isNull(i)) row.syncingState = c.getString(i)
        // hasAttachments reads NULL as null, while deleted below falls back to its default on
        // NULL.
        i = c.getColumnIndex("hasAttachments"); if (i >= 0) row.hasAttachments = if (c.isNull(i)) null else (c.getInt(i) != 0)
        i = c.getColumnIndex("deleted"); if (i >= 0 && !c.isNull(i)) row.deleted = (c.getInt(i) != 0)
        return row
    }

    /**
     * Binds 13 positions in the column order of insertMessage. id, channelId, created, updatedId,
     * syncingState and deleted are bound without a null check.
     */
    @JvmStatic
    fun bindMessage(s: SupportSQLiteStatement, value: Message) {
        value.id.let { s.bindString(1, it) }
        value.serverId.let { if (it == null) s.bindNull(2) else s.bindString(2, it) }
        value.channelId.let { s.bindString(3, it) }
        value.message.let { if (it == null) s.bindNull(4) else s.bindString(4, it) }
        value.notificationType.let { if (it == null) s.bindNull(5) else s.bindString(5, it) }
        value.notificationArg1.let { if (it == null) s.bindNull(6) else s.bindString(6, it) }
        value.notificationArg2.let { if (it == null) s.bindNull(7) else s.bindString(7, it) }
        value.created.let { s.bindLong(8, it) }
        value.contact.let { if (it == null) s.bindNull(9) else s.bindString(9, it) }
        value.updatedId.let { s.bindLong(10, it) }
        value.syncingState.let { s.bindString(11, it) }
        value.hasAttachments.let { if (it == null) s.bindNull(12) else s.bindLong(12, if (it) 1L else 0L) }
        // deleted is stored as 1 or 0, while hasAttachments may also store NULL.
        value.deleted.let { s.bindLong(13, if (it) 1L else 0L) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertMessage(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<Message> =
        object : EntityInsertionAdapter<Message>(db) {
            // With OR IGNORE, a skipped row makes insertAndReturnId give -1. With OR REPLACE, a
            // conflicting row is replaced whole.
            override fun createQuery(): String = "INSERT $onConflict INTO `message` (`id`,`serverId`,`channelId`,`message`,`notificationType`,`notificationArg1`,`notificationArg2`,`created`,`contact`,`updatedId`,`syncingState`,`hasAttachments`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: Message) = bindMessage(statement, entity)
        }

    @JvmStatic
    fun updateMessage(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Message> =
        object : EntityDeletionOrUpdateAdapter<Message>(db) {
            // Every column, id included, is rewritten. The WHERE id at position 14 uses the same
            // id, so the row keeps its key.
            override fun createQuery(): String = "UPDATE OR ABORT `message` SET `id` = ?,`serverId` = ?,`channelId` = ?,`message` = ?,`notificationType` = ?,`notificationArg1` = ?,`notificationArg2` = ?,`created` = ?,`contact` = ?,`updatedId` = ?,`syncingState` = ?,`hasAttachments` = ?,`deleted` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Message) {
                bindMessage(statement, entity)
                entity.id.let { statement.bindString(14, it) }
            }
        }

    @JvmStatic
    fun deleteMessage(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Message> =
        object : EntityDeletionOrUpdateAdapter<Message>(db) {
            // Removes the message by id alone.
            override fun createQuery(): String = "DELETE FROM `message` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Message) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads an `unread_message_count` row; all three fields keep their defaults on NULL.
     */
    @JvmStatic
    fun readUnreadEntry(c: Cursor): UnreadEntry {
        val row = UnreadEntry()
        var i: Int
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("contactId"); if (i >= 0 && !c.isNull(i)) row.contactId = c.getString(i)
        i = c.getColumnIndex("count"); if (i >= 0 && !c.isNull(i)) row.count = c.getInt(i)
        return row
    }

    /**
     * count widens from Int to Long. The key pair is bound at positions 1 and 2.
     */
    @JvmStatic
    fun bindUnreadEntry(s: SupportSQLiteStatement, value: UnreadEntry) {
        value.channelId.let { s.bindString(1, it) }
        value.contactId.let { s.bindString(2, it) }
        value.count.let { s.bindLong(3, it.toLong()) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertUnreadEntry(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<UnreadEntry> =
        object : EntityInsertionAdapter<UnreadEntry>(db) {
            // Keyed by channel and contact together; update and delete match on that pair.
            override fun createQuery(): String = "INSERT $onConflict INTO `unread_message_count` (`channelId`,`contactId`,`count`) VALUES (?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: UnreadEntry) = bindUnreadEntry(statement, entity)
        }

    @JvmStatic
    fun updateUnreadEntry(db: RoomDatabase): EntityDeletionOrUpdateAdapter<UnreadEntry> =
        object : EntityDeletionOrUpdateAdapter<UnreadEntry>(db) {
            // Positions 4 and 5 repeat the key pair for the WHERE clause, after the three SET
            // values.
            override fun createQuery(): String = "UPDATE OR ABORT `unread_message_count` SET `channelId` = ?,`contactId` = ?,`count` = ? WHERE `channelId` = ? AND `contactId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: UnreadEntry) {
                bindUnreadEntry(statement, entity)
                entity.channelId.let { statement.bindString(4, it) }
                entity.contactId.let { statement.bindString(5, it) }
            }
        }

    @JvmStatic
    fun deleteUnreadEntry(db: RoomDatabase): EntityDeletionOrUpdateAdapter<UnreadEntry> =
        object : EntityDeletionOrUpdateAdapter<UnreadEntry>(db) {
            // Deletes the count of one contact in one channel.
            override fun createQuery(): String = "DELETE FROM `unread_message_count` WHERE `channelId` = ? AND `contactId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: UnreadEntry) {
                entity.channelId.let { statement.bindString(1, it) }
                entity.contactId.let { statement.bindString(2, it) }
            }
        }

    /**
     * Reads an `analytics_data` row; every field keeps its default on NULL.
     */
    @JvmStatic
    fun readAnalyticsEntity(c: Cursor): AnalyticsEntity {
        val row = AnalyticsEntity()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("eventTime"); if (i >= 0 && !c.isNull(i)) row.eventTime = c.getLong(i)
        i = c.getColumnIndex("eventType"); if (i >= 0 && !c.isNull(i)) row.eventType = c.getString(i)
        i = c.getColumnIndex("sentToServer"); if (i >= 0 && !c.isNull(i)) row.sentToServer = (c.getInt(i) != 0)
        i = c.getColumnIndex("sentToServerDate"); if (i >= 0 && !c.isNull(i)) row.sentToServerDate = c.getLong(i)
        return row
    }

    /**
     * All five values are bound non-null: sentToServer as 1 or 0, and sentToServerDate as a Long.
     */
    @JvmStatic
    fun bindAnalyticsEntity(s: SupportSQLiteStatement, value: AnalyticsEntity) {
        value.id.let { s.bindString(1, it) }
        value.eventTime.let { s.bindLong(2, it) }
        value.eventType.let { s.bindString(3, it) }
        value.sentToServer.let { s.bindLong(4, if (it) 1L else 0L) }
        value.sentToServerDate.let { s.bindLong(5, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertAnalyticsEntity(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<AnalyticsEntity> =
        object : EntityInsertionAdapter<AnalyticsEntity>(db) {
            // Five columns and five placeholders, in bindAnalyticsEntity's order.
            override fun createQuery(): String = "INSERT $onConflict INTO `analytics_data` (`id`,`eventTime`,`eventType`,`sentToServer`,`sentToServerDate`) VALUES (?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: AnalyticsEntity) = bindAnalyticsEntity(statement, entity)
        }

    @JvmStatic
    fun updateAnalyticsEntity(db: RoomDatabase): EntityDeletionOrUpdateAdapter<AnalyticsEntity> =
        object : EntityDeletionOrUpdateAdapter<AnalyticsEntity>(db) {
            // The WHERE id is the sixth parameter.
            override fun createQuery(): String = "UPDATE OR ABORT `analytics_data` SET `id` = ?,`eventTime` = ?,`eventType` = ?,`sentToServer` = ?,`sentToServerDate` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: AnalyticsEntity) {
                bindAnalyticsEntity(statement, entity)
                entity.id.let { statement.bindString(6, it) }
            }
        }

    @JvmStatic
    fun deleteAnalyticsEntity(db: RoomDatabase): EntityDeletionOrUpdateAdapter<AnalyticsEntity> =
        object : EntityDeletionOrUpdateAdapter<AnalyticsEntity>(db) {
            // Removes one event by id.
            override fun createQuery(): String = "DELETE FROM `analytics_data` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: AnalyticsEntity) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads an `attachment` row. id and channelId keep their defaults on NULL, and every other
     * field becomes null on NULL.
     */
    @JvmStatic
    fun readAttachment(c: Cursor): Attachment {
        val row = Attachment()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("serverId"); if (i >= 0) row.serverId = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("name"); if (i >= 0) row.name = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("originalMimeType"); if (i >= 0) row.originalMimeType = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("contentType"); if (i >= 0) row.contentType = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("length"); if (i >= 0) row.length = if (c.isNull(i)) null else c.getLong(i)
        i = c.getColumnIndex("created"); if (i >= 0) row.created = if (c.isNull(i)) null else c.getLong(i)
        i = c.getColumnIndex("modified"); if (i >= 0) row.modified = if (c.isNull(i)) null else c.getLong(i)
        i = c.getColumnIndex("downloadUrl"); if (i >= 0) row.downloadUrl = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("localUri"); if (i >= 0) row.localUri = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("fileId"); if (i >= 0) row.fileId = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("storage"); if (i >= 0) row.storage = if (c.isNull(i)) null else c.getString(i)
        // storageAvailable reads any nonzero value as true and NULL as null.
        i = c.getColumnIndex("storageAvailable"); if (i >= 0) row.storageAvailable = if (c.isNull(i)) null else (c.getInt(i) != 0)
        i = c.getColumnIndex("webViewLink"); if (i >= 0) row.webViewLink = if (c.isNull(i)) null else c.getString(i)
        // width and height are read as Int.
        i = c.getColumnIndex("width"); if (i >= 0) row.width = if (c.isNull(i)) null else c.getInt(i)
        i = c.getColumnIndex("height"); if (i >= 0) row.height = if (c.isNull(i)) null else c.getInt(i)
        i = c.getColumnIndex("displayName"); if (i >= 0) row.displayName = if (c.isNull(i)) null else c.getString(i)
        return row
    }

    /**
     * Binds 18 positions in the column order of insertAttachment; only id and channelId are bound
     * without a null check.
     */
    @JvmStatic
    fun bindAttachment(s: SupportSQLiteStatement, value: Attachment) {
        value.id.let { s.bindString(1, it) }
        value.serverId.let { if (it == null) s.bindNull(2) else s.bindString(2, it) }
        value.channelId.let { s.bindString(3, it) }
        value.name.let { if (it == null) s.bindNull(4) else s.bindString(4, it) }
        value.originalMimeType.let { if (it == null) s.bindNull(5) else s.bindString(5, it) }
        value.contentType.let { if (it == null) s.bindNull(6) else s.bindString(6, it) }
        value.length.let { if (it == null) s.bindNull(7) else s.bindLong(7, it) }
        value.created.let { if (it == null) s.bindNull(8) else s.bindLong(8, it) }
        value.modified.let { if (it == null) s.bindNull(9) else s.bindLong(9, it) }
        value.downloadUrl.let { if (it == null) s.bindNull(10) else s.bindString(10, it) }
        value.localUri.let { if (it == null) s.bindNull(11) else s.bindString(11, it) }
        value.fileId.let { if (it == null) s.bindNull(12) else s.bindString(12, it) }
        value.storage.let { if (it == null) s.bindNull(13) else s.bindString(13, it) }
        value.storageAvailable.let { if (it == null) s.bindNull(14) else s.bindLong(14, if (it) 1L else 0L) }
        value.webViewLink.let { if (it == null) s.bindNull(15) else s.bindString(15, it) }
        // width and height widen to Long, and null stores NULL.
        value.width.let { if (it == null) s.bindNull(16) else s.bindLong(16, it.toLong()) }
        value.height.let { if (it == null) s.bindNull(17) else s.bindLong(17, it.toLong()) }
        value.displayName.let { if (it == null) s.bindNull(18) else s.bindString(18, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertAttachment(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<Attachment> =
        object : EntityInsertionAdapter<Attachment>(db) {
            // 18 columns and 18 placeholders, matched one for one by bindAttachment.
            override fun createQuery(): String = "INSERT $onConflict INTO `attachment` (`id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: Attachment) = bindAttachment(statement, entity)
        }

    @JvmStatic
    fun updateAttachment(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Attachment> =
        object : EntityDeletionOrUpdateAdapter<Attachment>(db) {
            // The WHERE id is position 19, after the 18 SET values.
            override fun createQuery(): String = "UPDATE OR ABORT `attachment` SET `id` = ?,`serverId` = ?,`channelId` = ?,`name` = ?,`originalMimeType` = ?,`contentType` = ?,`length` = ?,`created` = ?,`modified` = ?,`downloadUrl` = ?,`localUri` = ?,`fileId` = ?,`storage` = ?,`storageAvailable` = ?,`webViewLink` = ?,`width` = ?,`height` = ?,`displayName` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Attachment) {
                bindAttachment(statement, entity)
                entity.id.let { statement.bindString(19, it) }
            }
        }

    @JvmStatic
    fun deleteAttachment(db: RoomDatabase): EntityDeletionOrUpdateAdapter<Attachment> =
        object : EntityDeletionOrUpdateAdapter<Attachment>(db) {
            // Matches by id only.
            override fun createQuery(): String = "DELETE FROM `attachment` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: Attachment) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads an `attachment_download` row of id and downloadId; both keep their defaults on NULL.
     */
    @JvmStatic
    fun readAttachmentDownload(c: Cursor): AttachmentDownload {
        val row = AttachmentDownload()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("downloadId"); if (i >= 0 && !c.isNull(i)) row.downloadId = c.getLong(i)
        return row
    }

    /**
     * Both values are bound without a null check.
     */
    @JvmStatic
    fun bindAttachmentDownload(s: SupportSQLiteStatement, value: AttachmentDownload) {
        value.id.let { s.bindString(1, it) }
        value.downloadId.let { s.bindLong(2, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertAttachmentDownload(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<AttachmentDownload> =
        object : EntityInsertionAdapter<AttachmentDownload>(db) {
            // Two columns; update and delete match on id.
            override fun createQuery(): String = "INSERT $onConflict INTO `attachment_download` (`id`,`downloadId`) VALUES (?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: AttachmentDownload) = bindAttachmentDownload(statement, entity)
        }

    @JvmStatic
    fun updateAttachmentDownload(db: RoomDatabase): EntityDeletionOrUpdateAdapter<AttachmentDownload> =
        object : EntityDeletionOrUpdateAdapter<AttachmentDownload>(db) {
            // Position 3 repeats id for the WHERE clause.
            override fun createQuery(): String = "UPDATE OR ABORT `attachment_download` SET `id` = ?,`downloadId` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: AttachmentDownload) {
                bindAttachmentDownload(statement, entity)
                entity.id.let { statement.bindString(3, it) }
            }
        }

    @JvmStatic
    fun deleteAttachmentDownload(db: RoomDatabase): EntityDeletionOrUpdateAdapter<AttachmentDownload> =
        object : EntityDeletionOrUpdateAdapter<AttachmentDownload>(db) {
            // Drops the download entry for one id.
            override fun createQuery(): String = "DELETE FROM `attachment_download` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: AttachmentDownload) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads an `attachment_upload` row. attachmentId reads NULL as null, while id and channelId
     * keep their defaults.
     */
    @JvmStatic
    fun readAttachmentUpload(c: Cursor): AttachmentUpload {
        val row = AttachmentUpload()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("attachmentId"); if (i >= 0) row.attachmentId = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        return row
    }

    /**
     * attachmentId may store NULL; id and channelId are bound as given.
     */
    @JvmStatic
    fun bindAttachmentUpload(s: SupportSQLiteStatement, value: AttachmentUpload) {
        value.id.let { s.bindString(1, it) }
        value.attachmentId.let { if (it == null) s.bindNull(2) else s.bindString(2, it) }
        value.channelId.let { s.bindString(3, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertAttachmentUpload(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<AttachmentUpload> =
        object : EntityInsertionAdapter<AttachmentUpload>(db) {
            // Three columns and three placeholders; update and delete match on id.
            override fun createQuery(): String = "INSERT $onConflict INTO `attachment_upload` (`id`,`attachmentId`,`channelId`) VALUES (?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: AttachmentUpload) = bindAttachmentUpload(statement, entity)
        }

    @JvmStatic
    fun updateAttachmentUpload(db: RoomDatabase): EntityDeletionOrUpdateAdapter<AttachmentUpload> =
        object : EntityDeletionOrUpdateAdapter<AttachmentUpload>(db) {
            // Position 4 is the WHERE id.
            override fun createQuery(): String = "UPDATE OR ABORT `attachment_upload` SET `id` = ?,`attachmentId` = ?,`channelId` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: AttachmentUpload) {
                bindAttachmentUpload(statement, entity)
                entity.id.let { statement.bindString(4, it) }
            }
        }

    @JvmStatic
    fun deleteAttachmentUpload(db: RoomDatabase): EntityDeletionOrUpdateAdapter<AttachmentUpload> =
        object : EntityDeletionOrUpdateAdapter<AttachmentUpload>(db) {
            // Removes one upload entry by id.
            override fun createQuery(): String = "DELETE FROM `attachment_upload` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: AttachmentUpload) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads a `channel_pin` row. pinned reads any nonzero value as true and keeps its default on
     * NULL.
     */
    @JvmStatic
    fun readChannelPinned(c: Cursor): ChannelPinned {
        val row = ChannelPinned()
        var i: Int
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("pinned"); if (i >= 0 && !c.isNull(i)) row.pinned = (c.getInt(i) != 0)
        return row
    }

    /**
     * pinned is stored as 1 or 0.
     */
    @JvmStatic
    fun bindChannelPinned(s: SupportSQLiteStatement, value: ChannelPinned) {
        value.channelId.let { s.bindString(1, it) }
        value.pinned.let { s.bindLong(2, if (it) 1L else 0L) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertChannelPinned(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<ChannelPinned> =
        object : EntityInsertionAdapter<ChannelPinned>(db) {
            // Update and delete match this table on channelId.
            override fun createQuery(): String = "INSERT $onConflict INTO `channel_pin` (`channelId`,`pinned`) VALUES (?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: ChannelPinned) = bindChannelPinned(statement, entity)
        }

    @JvmStatic
    fun updateChannelPinned(db: RoomDatabase): EntityDeletionOrUpdateAdapter<ChannelPinned> =
        object : EntityDeletionOrUpdateAdapter<ChannelPinned>(db) {
            // Position 3 repeats channelId for the WHERE clause.
            override fun createQuery(): String = "UPDATE OR ABORT `channel_pin` SET `channelId` = ?,`pinned` = ? WHERE `channelId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: ChannelPinned) {
                bindChannelPinned(statement, entity)
                entity.channelId.let { statement.bindString(3, it) }
            }
        }

    @JvmStatic
    fun deleteChannelPinned(db: RoomDatabase): EntityDeletionOrUpdateAdapter<ChannelPinned> =
        object : EntityDeletionOrUpdateAdapter<ChannelPinned>(db) {
            // Deletes the pin row of one channel.
            override fun createQuery(): String = "DELETE FROM `channel_pin` WHERE `channelId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: ChannelPinned) {
                entity.channelId.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads a `file_upload` row. serverUid, filename, contentType, length and uploaded read NULL
     * as null; the rest keep their defaults.
     */
    @JvmStatic
    fun readFileUpload(c: Cursor): FileUpload {
        val row = FileUpload()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("serverUid"); if (i >= 0) row.serverUid = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("localUri"); if (i >= 0 && !c.isNull(i)) row.localUri = c.getString(i)
        i = c.getColumnIndex("filename"); if (i >= 0) row.filename = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("contentType"); if (i >= 0) row.contentType = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("length"); if (i >= 0) row.length = if (c.isNull(i)) null else c.getLong(i)
        i = c.getColumnIndex("created"); if (i >= 0 && !c.isNull(i)) row.created = c.getLong(i)
        i = c.getColumnIndex("uploaded"); if (i >= 0) row.uploaded = if (c.isNull(i)) null else c.getLong(i)
        i = c.getColumnIndex("uploadState"); if (i >= 0 && !c.isNull(i)) row.uploadState = c.getString(i)
        // sendOriginalFile reads any nonzero value as true.
        i = c.getColumnIndex("sendOriginalFile"); if (i >= 0 && !c.isNull(i)) row.sendOriginalFile = (c.getInt(i) != 0)
        return row
    }

    /**
     * Binds 10 positions. id, localUri, created, uploadState and sendOriginalFile are bound
     * without a null check.
     */
    @JvmStatic
    fun bindFileUpload(s: SupportSQLiteStatement, value: FileUpload) {
        value.id.let { s.bindString(1, it) }
        value.serverUid.let { if (it == null) s.bindNull(2) else s.bindString(2, it) }
        value.localUri.let { s.bindString(3, it) }
        value.filename.let { if (it == null) s.bindNull(4) else s.bindString(4, it) }
        value.contentType.let { if (it == null) s.bindNull(5) else s.bindString(5, it) }
        value.length.let { if (it == null) s.bindNull(6) else s.bindLong(6, it) }
        value.created.let { s.bindLong(7, it) }
        // A null uploaded stores NULL and reads back as null.
        value.uploaded.let { if (it == null) s.bindNull(8) else s.bindLong(8, it) }
        value.uploadState.let { s.bindString(9, it) }
        value.sendOriginalFile.let { s.bindLong(10, if (it) 1L else 0L) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertFileUpload(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<FileUpload> =
        object : EntityInsertionAdapter<FileUpload>(db) {
            // Ten columns and ten placeholders, in bindFileUpload's order.
            override fun createQuery(): String = "INSERT $onConflict INTO `file_upload` (`id`,`serverUid`,`localUri`,`filename`,`contentType`,`length`,`created`,`uploaded`,`uploadState`,`sendOriginalFile`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: FileUpload) = bindFileUpload(statement, entity)
        }

    @JvmStatic
    fun updateFileUpload(db: RoomDatabase): EntityDeletionOrUpdateAdapter<FileUpload> =
        object : EntityDeletionOrUpdateAdapter<FileUpload>(db) {
            // Position 11 is the WHERE id.
            override fun createQuery(): String = "UPDATE OR ABORT `file_upload` SET `id` = ?,`serverUid` = ?,`localUri` = ?,`filename` = ?,`contentType` = ?,`length` = ?,`created` = ?,`uploaded` = ?,`uploadState` = ?,`sendOriginalFile` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: FileUpload) {
                bindFileUpload(statement, entity)
                entity.id.let { statement.bindString(11, it) }
            }
        }

    @JvmStatic
    fun deleteFileUpload(db: RoomDatabase): EntityDeletionOrUpdateAdapter<FileUpload> =
        object : EntityDeletionOrUpdateAdapter<FileUpload>(db) {
            // Removes one upload by id.
            override fun createQuery(): String = "DELETE FROM `file_upload` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: FileUpload) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads a `message_attachment` row that pairs a messageId with an attachmentId; both keep
     * their defaults on NULL.
     */
    @JvmStatic
    fun readMessageAttachment(c: Cursor): MessageAttachment {
        val row = MessageAttachment()
        var i: Int
        i = c.getColumnIndex("messageId"); if (i >= 0 && !c.isNull(i)) row.messageId = c.getString(i)
        i = c.getColumnIndex("attachmentId"); if (i >= 0 && !c.isNull(i)) row.attachmentId = c.getString(i)
        return row
    }

    /**
     * Both ids are bound without a null check.
     */
    @JvmStatic
    fun bindMessageAttachment(s: SupportSQLiteStatement, value: MessageAttachment) {
        value.messageId.let { s.bindString(1, it) }
        value.attachmentId.let { s.bindString(2, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertMessageAttachment(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<MessageAttachment> =
        object : EntityInsertionAdapter<MessageAttachment>(db) {
            // The row holds nothing but the pair of ids, and update and delete match on that pair.
            override fun createQuery(): String = "INSERT $onConflict INTO `message_attachment` (`messageId`,`attachmentId`) VALUES (?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: MessageAttachment) = bindMessageAttachment(statement, entity)
        }

    @JvmStatic
    fun updateMessageAttachment(db: RoomDatabase): EntityDeletionOrUpdateAdapter<MessageAttachment> =
        object : EntityDeletionOrUpdateAdapter<MessageAttachment>(db) {
            // Positions 3 and 4 repeat the pair for the WHERE clause. Because SET writes the same
            // values the WHERE matches, an update changes no stored value; handle returns 1 when
            // the pair exists and 0 otherwise.
            override fun createQuery(): String = "UPDATE OR ABORT `message_attachment` SET `messageId` = ?,`attachmentId` = ? WHERE `messageId` = ? AND `attachmentId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: MessageAttachment) {
                bindMessageAttachment(statement, entity)
                entity.messageId.let { statement.bindString(3, it) }
                entity.attachmentId.let { statement.bindString(4, it) }
            }
        }

    @JvmStatic
    fun deleteMessageAttachment(db: RoomDatabase): EntityDeletionOrUpdateAdapter<MessageAttachment> =
        object : EntityDeletionOrUpdateAdapter<MessageAttachment>(db) {
            // Removes one pair; the message and attachment rows are not part of this statement.
            override fun createQuery(): String = "DELETE FROM `message_attachment` WHERE `messageId` = ? AND `attachmentId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: MessageAttachment) {
                entity.messageId.let { statement.bindString(1, it) }
                entity.attachmentId.let { statement.bindString(2, it) }
            }
        }

    /**
     * Reads a `messages_syncmarker` row: minLastSyncedUpdatedId and maxLastSyncedUpdatedId for one
     * channelId, each keeping its default on NULL.
     */
    @JvmStatic
    fun readMessagesSyncMarker(c: Cursor): MessagesSyncMarker {
        val row = MessagesSyncMarker()
        var i: Int
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("minLastSyncedUpdatedId"); if (i >= 0 && !c.isNull(i)) row.minLastSyncedUpdatedId = c.getLong(i)
        i = c.getColumnIndex("maxLastSyncedUpdatedId"); if (i >= 0 && !c.isNull(i)) row.maxLastSyncedUpdatedId = c.getLong(i)
        return row
    }

    /**
     * Both values are bound as Long without a null check.
     */
    @JvmStatic
    fun bindMessagesSyncMarker(s: SupportSQLiteStatement, value: MessagesSyncMarker) {
        value.channelId.let { s.bindString(1, it) }
        value.minLastSyncedUpdatedId.let { s.bindLong(2, it) }
        value.maxLastSyncedUpdatedId.let { s.bindLong(3, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertMessagesSyncMarker(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<MessagesSyncMarker> =
        object : EntityInsertionAdapter<MessagesSyncMarker>(db) {
            // Three columns; update and delete match on channelId.
            override fun createQuery(): String = "INSERT $onConflict INTO `messages_syncmarker` (`channelId`,`minLastSyncedUpdatedId`,`maxLastSyncedUpdatedId`) VALUES (?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: MessagesSyncMarker) = bindMessagesSyncMarker(statement, entity)
        }

    @JvmStatic
    fun updateMessagesSyncMarker(db: RoomDatabase): EntityDeletionOrUpdateAdapter<MessagesSyncMarker> =
        object : EntityDeletionOrUpdateAdapter<MessagesSyncMarker>(db) {
            // Position 4 repeats channelId for the WHERE clause.
            override fun createQuery(): String = "UPDATE OR ABORT `messages_syncmarker` SET `channelId` = ?,`minLastSyncedUpdatedId` = ?,`maxLastSyncedUpdatedId` = ? WHERE `channelId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: MessagesSyncMarker) {
                bindMessagesSyncMarker(statement, entity)
                entity.channelId.let { statement.bindString(4, it) }
            }
        }

    @JvmStatic
    fun deleteMessagesSyncMarker(db: RoomDatabase): EntityDeletionOrUpdateAdapter<MessagesSyncMarker> =
        object : EntityDeletionOrUpdateAdapter<MessagesSyncMarker>(db) {
            // Deletes the marker of one channel.
            override fun createQuery(): String = "DELETE FROM `messages_syncmarker` WHERE `channelId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: MessagesSyncMarker) {
                entity.channelId.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads a `newColleagues` row. id, joinedTs, displayNameInitials and userHasSeen keep their
     * defaults on NULL; the other fields become null.
     */
    @JvmStatic
    fun readNewColleague(c: Cursor): NewColleague {
        val row = NewColleague()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("joinedTs"); if (i >= 0 && !c.isNull(i)) row.joinedTs = c.getLong(i)
        i = c.getColumnIndex("firstName"); if (i >= 0) row.firstName = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("lastName"); if (i >= 0) row.lastName = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("email"); if (i >= 0) row.email = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("color"); if (i >= 0) row.color = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("avatar"); if (i >= 0) row.avatar = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("displayName"); if (i >= 0) row.displayName = if (c.isNull(i)) null else c.getString(i)
        i = c.getColumnIndex("displayNameInitials"); if (i >= 0 && !c.isNull(i)) row.displayNameInitials = c.getString(i)
        // userHasSeen reads any nonzero value as true.
        i = c.getColumnIndex("userHasSeen"); if (i >= 0 && !c.isNull(i)) row.userHasSeen = (c.getInt(i) != 0)
        return row
    }

    /**
     * Binds 10 positions. displayName may store NULL here, while displayNameInitials is bound
     * without a null check.
     */
    @JvmStatic
    fun bindNewColleague(s: SupportSQLiteStatement, value: NewColleague) {
        value.id.let { s.bindString(1, it) }
        value.joinedTs.let { s.bindLong(2, it) }
        value.firstName.let { if (it == null) s.bindNull(3) else s.bindString(3, it) }
        value.lastName.let { if (it == null) s.bindNull(4) else s.bindString(4, it) }
        value.email.let { if (it == null) s.bindNull(5) else s.bindString(5, it) }
        value.color.let { if (it == null) s.bindNull(6) else s.bindString(6, it) }
        value.avatar.let { if (it == null) s.bindNull(7) else s.bindString(7, it) }
        value.displayName.let { if (it == null) s.bindNull(8) else s.bindString(8, it) }
        value.displayNameInitials.let { s.bindString(9, it) }
        // userHasSeen is stored as 1 or 0.
        value.userHasSeen.let { s.bindLong(10, if (it) 1L else 0L) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertNewColleague(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<NewColleague> =
        object : EntityInsertionAdapter<NewColleague>(db) {
            // Ten columns and ten placeholders; update and delete match on id.
            override fun createQuery(): String = "INSERT $onConflict INTO `newColleagues` (`id`,`joinedTs`,`firstName`,`lastName`,`email`,`color`,`avatar`,`displayName`,`displayNameInitials`,`userHasSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: NewColleague) = bindNewColleague(statement, entity)
        }

    @JvmStatic
    fun updateNewColleague(db: RoomDatabase): EntityDeletionOrUpdateAdapter<NewColleague> =
        object : EntityDeletionOrUpdateAdapter<NewColleague>(db) {
            // Position 11 is the WHERE id.
            override fun createQuery(): String = "UPDATE OR ABORT `newColleagues` SET `id` = ?,`joinedTs` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`color` = ?,`avatar` = ?,`displayName` = ?,`displayNameInitials` = ?,`userHasSeen` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: NewColleague) {
                bindNewColleague(statement, entity)
                entity.id.let { statement.bindString(11, it) }
            }
        }

    @JvmStatic
    fun deleteNewColleague(db: RoomDatabase): EntityDeletionOrUpdateAdapter<NewColleague> =
        object : EntityDeletionOrUpdateAdapter<NewColleague>(db) {
            // Removes one entry by id.
            override fun createQuery(): String = "DELETE FROM `newColleagues` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: NewColleague) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

    /**
     * Reads a `send_channel_read` row of channelId and contactId; both keep their defaults on
     * NULL.
     */
    @JvmStatic
    fun readSendChannelRead(c: Cursor): SendChannelRead {
        val row = SendChannelRead()
        var i: Int
        i = c.getColumnIndex("channelId"); if (i >= 0 && !c.isNull(i)) row.channelId = c.getString(i)
        i = c.getColumnIndex("contactId"); if (i >= 0 && !c.isNull(i)) row.contactId = c.getString(i)
        return row
    }

    /**
     * Both ids are bound without a null check.
     */
    @JvmStatic
    fun bindSendChannelRead(s: SupportSQLiteStatement, value: SendChannelRead) {
        value.channelId.let { s.bindString(1, it) }
        value.contactId.let { s.bindString(2, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertSendChannelRead(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<SendChannelRead> =
        object : EntityInsertionAdapter<SendChannelRead>(db) {
            // The row is only the pair of ids, which update and delete match on.
            override fun createQuery(): String = "INSERT $onConflict INTO `send_channel_read` (`channelId`,`contactId`) VALUES (?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: SendChannelRead) = bindSendChannelRead(statement, entity)
        }

    @JvmStatic
    fun updateSendChannelRead(db: RoomDatabase): EntityDeletionOrUpdateAdapter<SendChannelRead> =
        object : EntityDeletionOrUpdateAdapter<SendChannelRead>(db) {
            // Positions 3 and 4 repeat the pair for the WHERE clause. The update rewrites the same
            // values and returns 1 when the pair exists and 0 otherwise.
            override fun createQuery(): String = "UPDATE OR ABORT `send_channel_read` SET `channelId` = ?,`contactId` = ? WHERE `channelId` = ? AND `contactId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: SendChannelRead) {
                bindSendChannelRead(statement, entity)
                entity.channelId.let { statement.bindString(3, it) }
                entity.contactId.let { statement.bindString(4, it) }
            }
        }

    @JvmStatic
    fun deleteSendChannelRead(db: RoomDatabase): EntityDeletionOrUpdateAdapter<SendChannelRead> =
        object : EntityDeletionOrUpdateAdapter<SendChannelRead>(db) {
            // Removes one pair.
            override fun createQuery(): String = "DELETE FROM `send_channel_read` WHERE `channelId` = ? AND `contactId` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: SendChannelRead) {
                entity.channelId.let { statement.bindString(1, it) }
                entity.contactId.let { statement.bindString(2, it) }
            }
        }

    /**
     * Reads a `time_tracking` row. Here id is a Long, and all three fields keep their defaults on
     * NULL.
     */
    @JvmStatic
    fun readTimeTrackingEntity(c: Cursor): TimeTrackingEntity {
        val row = TimeTrackingEntity()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getLong(i)
        i = c.getColumnIndex("startTime"); if (i >= 0 && !c.isNull(i)) row.startTime = c.getLong(i)
        i = c.getColumnIndex("endTime"); if (i >= 0 && !c.isNull(i)) row.endTime = c.getLong(i)
        return row
    }

    @JvmStatic
    fun bindTimeTrackingEntity(s: SupportSQLiteStatement, value: TimeTrackingEntity) {
        // An id of 0 is bound as NULL, so an entity not yet stored is inserted without an id. If
        // the column is an INTEGER PRIMARY KEY, SQLite then picks a new rowid, which
        // insertAndReturnId returns. Any other id is bound as given.
        if (value.id == 0L) s.bindNull(1) else s.bindLong(1, value.id)
        value.startTime.let { s.bindLong(2, it) }
        value.endTime.let { s.bindLong(3, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertTimeTrackingEntity(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<TimeTrackingEntity> =
        object : EntityInsertionAdapter<TimeTrackingEntity>(db) {
            // Three columns and three placeholders; position 1 follows the 0-to-NULL rule of
            // bindTimeTrackingEntity.
            override fun createQuery(): String = "INSERT $onConflict INTO `time_tracking` (`id`,`startTime`,`endTime`) VALUES (?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: TimeTrackingEntity) = bindTimeTrackingEntity(statement, entity)
        }

    @JvmStatic
    fun updateTimeTrackingEntity(db: RoomDatabase): EntityDeletionOrUpdateAdapter<TimeTrackingEntity> =
        object : EntityDeletionOrUpdateAdapter<TimeTrackingEntity>(db) {
            // The WHERE id at position 4 is bound as a Long straight from the entity, not through
            // the 0-to-NULL rule of position 1.
            override fun createQuery(): String = "UPDATE OR ABORT `time_tracking` SET `id` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: TimeTrackingEntity) {
                bindTimeTrackingEntity(statement, entity)
                entity.id.let { statement.bindLong(4, it) }
            }
        }

    @JvmStatic
    fun deleteTimeTrackingEntity(db: RoomDatabase): EntityDeletionOrUpdateAdapter<TimeTrackingEntity> =
        object : EntityDeletionOrUpdateAdapter<TimeTrackingEntity>(db) {
            override fun createQuery(): String = "DELETE FROM `time_tracking` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: TimeTrackingEntity) {
                // Binds the numeric id as a Long.
                entity.id.let { statement.bindLong(1, it) }
            }
        }

    /**
     * Reads a `custom_translations` row of id and customTranslation; both keep their defaults on
     * NULL.
     */
    @JvmStatic
    fun readTranslationsEntity(c: Cursor): TranslationsEntity {
        val row = TranslationsEntity()
        var i: Int
        i = c.getColumnIndex("id"); if (i >= 0 && !c.isNull(i)) row.id = c.getString(i)
        i = c.getColumnIndex("customTranslation"); if (i >= 0 && !c.isNull(i)) row.customTranslation = c.getString(i)
        return row
    }

    /**
     * Both strings are bound without a null check.
     */
    @JvmStatic
    fun bindTranslationsEntity(s: SupportSQLiteStatement, value: TranslationsEntity) {
        value.id.let { s.bindString(1, it) }
        value.customTranslation.let { s.bindString(2, it) }
    }

    /** INSERT with the given conflict clause ("OR REPLACE", "OR IGNORE", "OR ABORT"). */
    @JvmStatic
    fun insertTranslationsEntity(db: RoomDatabase, onConflict: String): EntityInsertionAdapter<TranslationsEntity> =
        object : EntityInsertionAdapter<TranslationsEntity>(db) {
            // Two columns; update and delete match on id.
            override fun createQuery(): String = "INSERT $onConflict INTO `custom_translations` (`id`,`customTranslation`) VALUES (?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: TranslationsEntity) = bindTranslationsEntity(statement, entity)
        }

    @JvmStatic
    fun updateTranslationsEntity(db: RoomDatabase): EntityDeletionOrUpdateAdapter<TranslationsEntity> =
        object : EntityDeletionOrUpdateAdapter<TranslationsEntity>(db) {
            // Position 3 repeats id for the WHERE clause.
            override fun createQuery(): String = "UPDATE OR ABORT `custom_translations` SET `id` = ?,`customTranslation` = ? WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: TranslationsEntity) {
                bindTranslationsEntity(statement, entity)
                entity.id.let { statement.bindString(3, it) }
            }
        }

    @JvmStatic
    fun deleteTranslationsEntity(db: RoomDatabase): EntityDeletionOrUpdateAdapter<TranslationsEntity> =
        object : EntityDeletionOrUpdateAdapter<TranslationsEntity>(db) {
            // Removes one translation by id.
            override fun createQuery(): String = "DELETE FROM `custom_translations` WHERE `id` = ?"
            override fun bind(statement: SupportSQLiteStatement, entity: TranslationsEntity) {
                entity.id.let { statement.bindString(1, it) }
            }
        }

}
