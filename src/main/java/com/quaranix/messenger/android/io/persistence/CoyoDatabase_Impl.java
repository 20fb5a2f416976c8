/*
 * Defines the concrete Room database: its open helper creates eighteen tables with their indices
 * and foreign keys at schema version 33, and on open checks that each existing table still matches
 * the expected columns, keys and indices. On every open it enables foreign-key enforcement and
 * starts invalidation tracking over the same eighteen tables, so observers hear about writes.
 * clearAllTables empties every table in one transaction with deferred foreign-key checks, then
 * checkpoints the write-ahead log and vacuums. Each DAO or repository is built lazily on the first
 * call to its accessor, cached in a volatile field and shared after that. Each one receives this
 * database instance, so it uses the same open helper, transactions and invalidation tracker.
 */
package com.quaranix.messenger.android.io.persistence;

import android.content.Context;

import androidx.room.InvalidationTracker;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.persistence.dao.AttachmentDao;
import dao.AttachmentDaoImpl;
import app.persistence.dao.CacheClearDao;
import dao.CacheClearDaoImpl;
import app.persistence.dao.CacheDao;
import dao.CacheDaoImpl;
import app.persistence.dao.ChannelDraftDao;
import dao.ChannelReadDao;
import dao.ChannelReadDaoImpl;
import app.persistence.dao.ChatRoomDao;
import dao.ChatRoomDaoImpl;
import app.persistence.dao.ContactCountDao;
import dao.ContactCountDaoImpl;
import app.persistence.dao.ContactDao;
import dao.ContactDaoImpl;
import app.persistence.dao.CountDao;
import dao.CountDaoImpl;
import app.persistence.dao.GroupDao;
import app.persistence.dao.GroupDao2;
import dao.GroupDaoImpl;
import app.persistence.dao.IdLookupDao;
import dao.IdLookupDaoImpl;
import app.persistence.dao.MemberDao;
import dao.MemberDaoImpl;
import app.persistence.dao.MessageDao;
import dao.MessageDaoImpl;
import app.persistence.dao.OfflineDao;
import dao.OfflineDaoImpl;
import app.persistence.dao.StubDao;
import dao.StubDaoImpl;
import app.persistence.dao.SyncStateDao;
import dao.SyncStateDaoImpl;
import app.persistence.dao.TimestampedListDao;
import dao.TimestampedListDaoImpl;
import app.persistence.dao.UserDao;
import dao.UserDaoImpl;

import repository.AppClickHandler;
import app.sync2.ChannelRepository;
import repository.ChannelRepositoryImpl;
import repository.ComposerScope;
import app.sync2.ContactRepository;
import app.sync2.MessageDaoWrapper;
import app.sync2.UploadRepository;
import repository.UploadRepositoryImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Supplies the schema, the tracker, the converter map and the accessors that CoyoDatabase
 * overrides; field names do not always match the type they hold, so use the accessor listed on
 * each field to find which one fills it.
 */
public final class CoyoDatabase_Impl extends CoyoDatabase {
  /**
   * Filled by translationsDao() with a StubDaoImpl; null until that accessor is first called, then
   * reused for the life of the database.
   */
  public volatile StubDao channelReadDao;

  /**
   * Filled by channelDraftDao() with a ChannelDraftDao instance; volatile so a thread skipping the
   * lock still sees a fully published reference.
   */
  public volatile GroupDao2 contactDao;

  /**
   * Filled by channelDao() with a CacheClearDaoImpl on first use.
   */
  public volatile CacheClearDao channelDao;

  /**
   * Filled by messageAttachmentDao() with an OfflineDaoImpl on first use.
   */
  public volatile OfflineDao contactChannelDao;

  /**
   * Filled by sendChannelReadDao2() with a CacheDaoImpl on first use.
   */
  public volatile CacheDao attachmentUploadDao;

  /**
   * Filled by contactDao() with a ContactDaoImpl on first use.
   */
  public volatile ContactDao timeTrackingDao;

  /**
   * Filled by channelPinDao() with a ContactCountDaoImpl on first use.
   */
  public volatile ContactCountDao messageAttachmentDao;

  /**
   * Filled by sendChannelReadDao() with a MemberDaoImpl on first use.
   */
  public volatile MemberDao sendChannelReadDao;

  /**
   * Filled by messageDao() with a MessageDaoImpl on first use.
   */
  public volatile MessageDao attachmentDownloadDao;

  /**
   * Filled by draftDao() with a ChatRoomDaoImpl on first use.
   */
  public volatile ChatRoomDao analyticsEntityDao;

  /**
   * Filled by draftDao2() with a GroupDaoImpl on first use.
   */
  public volatile GroupDao draftDao;

  /**
   * Filled by channelReadDao() with a ChannelReadDaoImpl on first use.
   */
  public volatile ChannelReadDao channelReadDao_Impl;

  /**
   * Filled by channelContactDao() with a CountDaoImpl on first use.
   */
  public volatile CountDao channelContactDao;

  /**
   * Filled by analyticsDao2() with an AttachmentDaoImpl on first use.
   */
  public volatile AttachmentDao attachmentDao;

  /**
   * Filled by fileUploadDao() with an IdLookupDaoImpl on first use.
   */
  public volatile IdLookupDao sendChannelReadDao_Impl;

  /**
   * Filled by unreadMessageCountDao() with a SyncStateDaoImpl on first use.
   */
  public volatile SyncStateDao unreadMessageCountDao;

  /**
   * Filled by channelDraftDao2() with a TimestampedListDaoImpl on first use.
   */
  public volatile TimestampedListDao messageDao;

  /**
   * Filled by newColleagueDao() with a UserDaoImpl on first use.
   */
  public volatile UserDao newColleagueDao;

  /**
   * Filled by syncMarkerDao() with a ComposerScope on first use.
   */
  public volatile MessageDaoWrapper syncMarkerDao;

  /**
   * Filled by timeTrackingDao() with an UploadRepositoryImpl on first use.
   */
  public volatile UploadRepository channelPinDao;

  /**
   * Filled by contactChannelDao() with a ChannelRepositoryImpl on first use.
   */
  public volatile ChannelRepository translationsDao;

  /**
   * Filled by analyticsDao() with an AppClickHandler on first use.
   */
  public volatile ContactRepository analyticsDao;

  // Builds the open helper that creates, validates and opens the schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 33; RoomOpenHelper compares the identity hash stored in
    // room_master_table with the first hash passed below. The create statements, the validation in
    // onValidateSchema and both hashes describe one schema, so changing a table means changing all
    // of them together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(33) {
      // Creates all tables and indices.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by a caller-supplied text id rather than an autoincrement number;
        // serverId may be null, so a row can exist locally without a server identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `modified` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, `fileId` TEXT, `storage` TEXT, `storageAvailable` INTEGER, `webViewLink` TEXT, `width` INTEGER, `height` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))");
        // The unique index stops two attachments sharing one serverId, but SQLite treats NULLs as
        // distinct in unique indices, so any number of rows may have a null serverId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `attachmentServerId` ON `attachment` (`serverId`)");
        // An upload row shares its id with a file_upload row: deleting that file_upload row or the
        // linked attachment deletes the upload row too. Deleting a channel that uploads still
        // point at fails once foreign keys are on, while a changed channel id cascades into
        // channelId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_upload` (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        // Indexing each child column of a foreign key lets cascades and parent-side lookups find
        // matching rows without scanning the table; validation expects both indices by these exact
        // names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON `attachment_upload` (`attachmentId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON `attachment_upload` (`channelId`)");
        // One download record per attachment, linked through the shared id, so deleting the
        // attachment deletes its download record; downloadId must be present and gets its own
        // non-unique index for lookups by that number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_download` (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON `attachment_download` (`downloadId`)");
        // No foreign keys or indices of its own; updatedId is the only required column besides id,
        // and other tables point at this id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `updated` INTEGER, `updatedId` INTEGER NOT NULL, `message` TEXT, `admins` TEXT, `deleted` INTEGER, `muted` INTEGER, PRIMARY KEY(`id`))");
        // The composite key allows one membership row per channel and contact pair; a second
        // insert of the same pair conflicts. Neither the channel nor the contact can be deleted
        // while such a row remains, but id changes on either side cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_contact` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` ON `channel_contact` (`channelId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` ON `channel_contact` (`contactId`)");
        // The channel id alone is the key, so each channel holds at most one draft and the draft
        // text cannot be null; the channel cannot be deleted while a draft for it exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_draft` (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        // Unlike drafts, pin rows cascade on delete, so removing a channel silently removes its
        // pin state.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_pin` (`channelId` TEXT NOT NULL, `pinned` INTEGER NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Only displayName, displayNameInitials and the integer flags active, follow,
        // externalWorkspaceMember and interactions are required; every profile field may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT NOT NULL, `updatedId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `displayName` TEXT NOT NULL, `active` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `email` TEXT, `status` TEXT, `company` TEXT, `jobTitle` TEXT, `department` TEXT, `mobile` TEXT, `phone` TEXT, `location` TEXT, `website` TEXT, `languages` TEXT, `homeTown` TEXT, `skype` TEXT, `xing` TEXT, `linkedin` TEXT, `twitter` TEXT, `facebook` TEXT, `office` TEXT, `education` TEXT, `interests` TEXT, `projects` TEXT, `expertise` TEXT, `about` TEXT, `displayNameInitials` TEXT NOT NULL, `color` TEXT, `avatar` TEXT, `birthday` TEXT, `externalWorkspaceMember` INTEGER NOT NULL, `slug` TEXT, `interactions` INTEGER NOT NULL, `customProperties` TEXT, `cover` TEXT, PRIMARY KEY(`id`))");
        // Parent of attachment_upload through id; it has no foreign keys itself, and uploadState,
        // localUri, created and sendOriginalFile must always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload` (`id` TEXT NOT NULL, `serverUid` TEXT, `localUri` TEXT NOT NULL, `filename` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER NOT NULL, `uploaded` INTEGER, `uploadState` TEXT NOT NULL, `sendOriginalFile` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by channel id alone with no foreign key, so one min and max pair is kept per
        // channel id and it is not removed when a channel row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages_syncmarker` (`channelId` TEXT NOT NULL, `minLastSyncedUpdatedId` INTEGER NOT NULL, `maxLastSyncedUpdatedId` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
        // Holds channelId and contact as plain text with no foreign keys, so messages are not
        // cascaded or blocked by channel or contact changes; created, updatedId, syncingState and
        // deleted are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `message` TEXT, `notificationType` TEXT, `notificationArg1` TEXT, `notificationArg2` TEXT, `created` INTEGER NOT NULL, `contact` TEXT, `updatedId` INTEGER NOT NULL, `syncingState` TEXT NOT NULL, `hasAttachments` INTEGER, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same rule as attachments: non-null server ids are unique across messages, while any
        // number of messages may have a null serverId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `messageServerId` ON `message` (`serverId`)");
        // Many-to-many link between messages and attachments; deleting either side removes the
        // link row, and the composite key stops the same pair being linked twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_attachment` (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON `message_attachment` (`messageId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON `message_attachment` (`attachmentId`)");
        // Stands alone with no foreign keys; joinedTs, displayNameInitials and userHasSeen must be
        // set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newColleagues` (`id` TEXT NOT NULL, `joinedTs` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `color` TEXT, `avatar` TEXT, `displayName` TEXT, `displayNameInitials` TEXT NOT NULL, `userHasSeen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same shape and key rules as channel_contact: one row per channel and contact pair,
        // parent deletes blocked while rows remain.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `send_channel_read` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` ON `send_channel_read` (`channelId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` ON `send_channel_read` (`contactId`)");
        // One counter per channel and contact pair, bound to both parents like channel_contact;
        // count must not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unread_message_count` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_channelId` ON `unread_message_count` (`channelId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_contactId` ON `unread_message_count` (`contactId`)");
        // The only table with an AUTOINCREMENT key, so SQLite never reuses an id, even after the
        // highest rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `time_tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
        // Keyed by a text id; every column is required, including sentToServerDate, so rows must
        // carry a value there even before being sent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_data` (`id` TEXT NOT NULL, `eventTime` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `sentToServer` INTEGER NOT NULL, `sentToServerDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Simple key-value table: one translation text per id, both required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_translations` (`id` TEXT NOT NULL, `customTranslation` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table read by the open helper to check the stored schema identity on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps exactly one row, overwriting the stored hash
        // instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff6503818579d5fdfc5b8bb59592b967')");
      }

      // Drops all tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run against a database that lacks some of these tables without
        // failing part way.
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment_download`");
        _db.execSQL("DROP TABLE IF EXISTS `channel`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_draft`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_pin`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `file_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `messages_syncmarker`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `message_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `newColleagues`");
        _db.execSQL("DROP TABLE IF EXISTS `send_channel_read`");
        _db.execSQL("DROP TABLE IF EXISTS `unread_message_count`");
        _db.execSQL("DROP TABLE IF EXISTS `time_tracking`");
        _db.execSQL("DROP TABLE IF EXISTS `analytics_data`");
        _db.execSQL("DROP TABLE IF EXISTS `custom_translations`");
        // Walks the registered callbacks and throws NullPointerException at the first null entry;
        // no method is called on the callbacks here.
        final List<? extends RoomDatabase.Callback> _callbacks = CoyoDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CoyoDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Runs after the tables are created for a fresh database; it walks the callbacks the same
      // way as dropAllTables, failing only on a null entry.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = CoyoDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CoyoDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Enables foreign keys, starts invalidation tracking and notifies the callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so that the tracker setup and the callbacks below work
        // against this open database.
        CoyoDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection; without this line
        // every CASCADE and NO ACTION clause above would be ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection; it must follow the assignment above and run
        // before callbacks write, so their changes are observed.
        CoyoDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = CoyoDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Callbacks run last, after enforcement and tracking are active, so anything they
            // write is checked and reported to observers.
            CoyoDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text search sync triggers before a migration runs; the tracker below
        // registers no shadow tables, so there may be none to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares every expected table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected attachment table. Column arguments are name, SQL type, not-null
        // flag, primary-key position, default value and how it was created; id is therefore
        // required and first in the key, while position 0 marks columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(18);
        _columnsAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAttachment.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("originalMimeType", new TableInfo.Column("originalMimeType", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("storage", new TableInfo.Column("storage", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("storageAvailable", new TableInfo.Column("storageAvailable", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("webViewLink", new TableInfo.Column("webViewLink", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        // The attachment table is expected to carry no foreign keys, so a database whose table
        // gained one fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders; the expected unique
        // index must match the one created in createAllTables by name as well.
        _indicesAttachment.add(new TableInfo.Index("attachmentServerId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        // Reads the live table definition so it can be compared with the expected one built above.
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        // The first mismatching table ends validation, so tables checked later are not inspected;
        // the message names the table, its entity class and dumps both definitions, and the open
        // helper rejects the database with it.
        if (! _infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.quaranix.messenger.android.io.persistence.data.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        // Expected upload table: id is the whole primary key and channelId is required, matching
        // the create statement.
        final HashMap<String, TableInfo.Column> _columnsAttachmentUpload = new HashMap<String, TableInfo.Column>(3);
        _columnsAttachmentUpload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAttachmentUpload.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", false, 0, null, 1));
        _columnsAttachmentUpload.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentUpload = new HashSet<TableInfo.ForeignKey>(3);
        // ForeignKey arguments are parent table, on-delete action, on-update action, child columns
        // and parent columns; here id references file_upload id with cascade both ways.
        _foreignKeysAttachmentUpload.add(new TableInfo.ForeignKey("file_upload", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
        _foreignKeysAttachmentUpload.add(new TableInfo.ForeignKey("attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("id")));
        // For example the SQL clause ON UPDATE CASCADE ON DELETE NO ACTION appears here as NO
        // ACTION first and CASCADE second, because on-delete comes before on-update.
        _foreignKeysAttachmentUpload.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentUpload = new HashSet<TableInfo.Index>(2);
        _indicesAttachmentUpload.add(new TableInfo.Index("index_attachment_upload_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        _indicesAttachmentUpload.add(new TableInfo.Index("index_attachment_upload_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        final TableInfo _infoAttachmentUpload = new TableInfo("attachment_upload", _columnsAttachmentUpload, _foreignKeysAttachmentUpload, _indicesAttachmentUpload);
        final TableInfo _existingAttachmentUpload = TableInfo.read(_db, "attachment_upload");
        if (! _infoAttachmentUpload.equals(_existingAttachmentUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_upload(com.quaranix.messenger.android.io.persistence.data.AttachmentUpload).\n"
                  + " Expected:\n" + _infoAttachmentUpload + "\n"
                  + " Found:\n" + _existingAttachmentUpload);
        }
        // Expected download table: both columns required, id alone forms the key.
        final HashMap<String, TableInfo.Column> _columnsAttachmentDownload = new HashMap<String, TableInfo.Column>(2);
        _columnsAttachmentDownload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAttachmentDownload.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentDownload = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on both delete and update from attachment, as in the create statement.
        _foreignKeysAttachmentDownload.add(new TableInfo.ForeignKey("attachment", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentDownload = new HashSet<TableInfo.Index>(1);
        _indicesAttachmentDownload.add(new TableInfo.Index("index_attachment_download_downloadId", false, Arrays.asList("downloadId"), Arrays.asList("ASC")));
        final TableInfo _infoAttachmentDownload = new TableInfo("attachment_download", _columnsAttachmentDownload, _foreignKeysAttachmentDownload, _indicesAttachmentDownload);
        final TableInfo _existingAttachmentDownload = TableInfo.read(_db, "attachment_download");
        if (! _infoAttachmentDownload.equals(_existingAttachmentDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_download(com.quaranix.messenger.android.io.persistence.data.AttachmentDownload).\n"
                  + " Expected:\n" + _infoAttachmentDownload + "\n"
                  + " Found:\n" + _existingAttachmentDownload);
        }
        // Expected channel table with no foreign keys and no indices; only id and updatedId are
        // not null.
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(9);
        _columnsChannel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChannel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsChannel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChannel.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, 1));
        _columnsChannel.put("updatedId", new TableInfo.Column("updatedId", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsChannel.put("admins", new TableInfo.Column("admins", "TEXT", false, 0, null, 1));
        _columnsChannel.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
        _columnsChannel.put("muted", new TableInfo.Column("muted", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(_db, "channel");
        if (! _infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "channel(com.quaranix.messenger.android.io.persistence.data.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        // Composite key: channelId is position 1 and contactId position 2, so swapping the key
        // order in the table would fail validation.
        final HashMap<String, TableInfo.Column> _columnsChannelContact = new HashMap<String, TableInfo.Column>(4);
        _columnsChannelContact.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsChannelContact.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, 1));
        _columnsChannelContact.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, 1));
        _columnsChannelContact.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelContact = new HashSet<TableInfo.ForeignKey>(2);
        // Both parents use NO ACTION on delete and CASCADE on update.
        _foreignKeysChannelContact.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysChannelContact.add(new TableInfo.ForeignKey("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChannelContact = new HashSet<TableInfo.Index>(2);
        _indicesChannelContact.add(new TableInfo.Index("index_channel_contact_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        _indicesChannelContact.add(new TableInfo.Index("index_channel_contact_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        final TableInfo _infoChannelContact = new TableInfo("channel_contact", _columnsChannelContact, _foreignKeysChannelContact, _indicesChannelContact);
        final TableInfo _existingChannelContact = TableInfo.read(_db, "channel_contact");
        if (! _infoChannelContact.equals(_existingChannelContact)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_contact(com.quaranix.messenger.android.io.persistence.data.ChannelContact).\n"
                  + " Expected:\n" + _infoChannelContact + "\n"
                  + " Found:\n" + _existingChannelContact);
        }
        // Expected draft table: the channel id is the only key column and draft is required.
        final HashMap<String, TableInfo.Column> _columnsChannelDraft = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelDraft.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsChannelDraft.put("draft", new TableInfo.Column("draft", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelDraft = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysChannelDraft.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChannelDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelDraft = new TableInfo("channel_draft", _columnsChannelDraft, _foreignKeysChannelDraft, _indicesChannelDraft);
        final TableInfo _existingChannelDraft = TableInfo.read(_db, "channel_draft");
        if (! _infoChannelDraft.equals(_existingChannelDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_draft(com.quaranix.messenger.android.io.persistence.data.ChannelDraft).\n"
                  + " Expected:\n" + _infoChannelDraft + "\n"
                  + " Found:\n" + _existingChannelDraft);
        }
        // Expected pin table: the key is the channel id and pinned is required.
        final HashMap<String, TableInfo.Column> _columnsChannelPin = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelPin.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsChannelPin.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelPin = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on delete here, which differs from the NO ACTION used by drafts and membership
        // rows.
        _foreignKeysChannelPin.add(new TableInfo.ForeignKey("channel", "CASCADE", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChannelPin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelPin = new TableInfo("channel_pin", _columnsChannelPin, _foreignKeysChannelPin, _indicesChannelPin);
        final TableInfo _existingChannelPin = TableInfo.read(_db, "channel_pin");
        if (! _infoChannelPin.equals(_existingChannelPin)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_pin(com.quaranix.messenger.android.io.persistence.data.ChannelPinned).\n"
                  + " Expected:\n" + _infoChannelPin + "\n"
                  + " Found:\n" + _existingChannelPin);
        }
        // Expected contact table with thirty-eight columns, no foreign keys and no indices; the
        // map size passed to HashMap matches that count.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(38);
        _columnsContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContact.put("updatedId", new TableInfo.Column("updatedId", "INTEGER", true, 0, null, 1));
        _columnsContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsContact.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsContact.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
        _columnsContact.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsContact.put("follow", new TableInfo.Column("follow", "INTEGER", true, 0, null, 1));
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsContact.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsContact.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
        _columnsContact.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
        _columnsContact.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
        _columnsContact.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsContact.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsContact.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsContact.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsContact.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, 1));
        _columnsContact.put("homeTown", new TableInfo.Column("homeTown", "TEXT", false, 0, null, 1));
        _columnsContact.put("skype", new TableInfo.Column("skype", "TEXT", false, 0, null, 1));
        _columnsContact.put("xing", new TableInfo.Column("xing", "TEXT", false, 0, null, 1));
        _columnsContact.put("linkedin", new TableInfo.Column("linkedin", "TEXT", false, 0, null, 1));
        _columnsContact.put("twitter", new TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
        _columnsContact.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
        _columnsContact.put("office", new TableInfo.Column("office", "TEXT", false, 0, null, 1));
        _columnsContact.put("education", new TableInfo.Column("education", "TEXT", false, 0, null, 1));
        _columnsContact.put("interests", new TableInfo.Column("interests", "TEXT", false, 0, null, 1));
        _columnsContact.put("projects", new TableInfo.Column("projects", "TEXT", false, 0, null, 1));
        _columnsContact.put("expertise", new TableInfo.Column("expertise", "TEXT", false, 0, null, 1));
        _columnsContact.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, 1));
        _columnsContact.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", true, 0, null, 1));
        _columnsContact.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsContact.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsContact.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
        _columnsContact.put("externalWorkspaceMember", new TableInfo.Column("externalWorkspaceMember", "INTEGER", true, 0, null, 1));
        _columnsContact.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsContact.put("interactions", new TableInfo.Column("interactions", "INTEGER", true, 0, null, 1));
        _columnsContact.put("customProperties", new TableInfo.Column("customProperties", "TEXT", false, 0, null, 1));
        _columnsContact.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.quaranix.messenger.android.io.persistence.data.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // Expected upload file table: ten columns, with the required ones matching the NOT NULL
        // columns in the create statement.
        final HashMap<String, TableInfo.Column> _columnsFileUpload = new HashMap<String, TableInfo.Column>(10);
        _columnsFileUpload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFileUpload.put("serverUid", new TableInfo.Column("serverUid", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("localUri", new TableInfo.Column("localUri", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, 1));
        _columnsFileUpload.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsFileUpload.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", false, 0, null, 1));
        _columnsFileUpload.put("uploadState", new TableInfo.Column("uploadState", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("sendOriginalFile", new TableInfo.Column("sendOriginalFile", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileUpload = new TableInfo("file_upload", _columnsFileUpload, _foreignKeysFileUpload, _indicesFileUpload);
        final TableInfo _existingFileUpload = TableInfo.read(_db, "file_upload");
        if (! _infoFileUpload.equals(_existingFileUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "file_upload(com.quaranix.messenger.android.io.persistence.data.FileUpload).\n"
                  + " Expected:\n" + _infoFileUpload + "\n"
                  + " Found:\n" + _existingFileUpload);
        }
        // Expected sync marker table: the channel id is the key and both bounds are required
        // integers.
        final HashMap<String, TableInfo.Column> _columnsMessagesSyncmarker = new HashMap<String, TableInfo.Column>(3);
        _columnsMessagesSyncmarker.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsMessagesSyncmarker.put("minLastSyncedUpdatedId", new TableInfo.Column("minLastSyncedUpdatedId", "INTEGER", true, 0, null, 1));
        _columnsMessagesSyncmarker.put("maxLastSyncedUpdatedId", new TableInfo.Column("maxLastSyncedUpdatedId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessagesSyncmarker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessagesSyncmarker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessagesSyncmarker = new TableInfo("messages_syncmarker", _columnsMessagesSyncmarker, _foreignKeysMessagesSyncmarker, _indicesMessagesSyncmarker);
        final TableInfo _existingMessagesSyncmarker = TableInfo.read(_db, "messages_syncmarker");
        if (! _infoMessagesSyncmarker.equals(_existingMessagesSyncmarker)) {
          return new RoomOpenHelper.ValidationResult(false, "messages_syncmarker(com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker).\n"
                  + " Expected:\n" + _infoMessagesSyncmarker + "\n"
                  + " Found:\n" + _existingMessagesSyncmarker);
        }
        // Expected message table: thirteen columns and a single unique index on serverId, with no
        // foreign keys.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMessage.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, 1));
        _columnsMessage.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("notificationType", new TableInfo.Column("notificationType", "TEXT", false, 0, null, 1));
        _columnsMessage.put("notificationArg1", new TableInfo.Column("notificationArg1", "TEXT", false, 0, null, 1));
        _columnsMessage.put("notificationArg2", new TableInfo.Column("notificationArg2", "TEXT", false, 0, null, 1));
        _columnsMessage.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, 1));
        _columnsMessage.put("updatedId", new TableInfo.Column("updatedId", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("syncingState", new TableInfo.Column("syncingState", "TEXT", true, 0, null, 1));
        _columnsMessage.put("hasAttachments", new TableInfo.Column("hasAttachments", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
        _indicesMessage.add(new TableInfo.Index("messageServerId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.quaranix.messenger.android.io.persistence.data.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Expected link table with a two-column key, messageId first and attachmentId second.
        final HashMap<String, TableInfo.Column> _columnsMessageAttachment = new HashMap<String, TableInfo.Column>(2);
        _columnsMessageAttachment.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
        _columnsMessageAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<TableInfo.ForeignKey>(2);
        // Both links cascade on delete and update, matching the create statement.
        _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
        _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageAttachment = new HashSet<TableInfo.Index>(2);
        _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_attachmentId", false, Arrays.asList("attachmentId"), Arrays.asList("ASC")));
        final TableInfo _infoMessageAttachment = new TableInfo("message_attachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        final TableInfo _existingMessageAttachment = TableInfo.read(_db, "message_attachment");
        if (! _infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "message_attachment(com.quaranix.messenger.android.io.persistence.data.MessageAttachment).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        // Expected newColleagues table: ten columns, no keys to other tables.
        final HashMap<String, TableInfo.Column> _columnsNewColleagues = new HashMap<String, TableInfo.Column>(10);
        _columnsNewColleagues.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsNewColleagues.put("joinedTs", new TableInfo.Column("joinedTs", "INTEGER", true, 0, null, 1));
        _columnsNewColleagues.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", true, 0, null, 1));
        _columnsNewColleagues.put("userHasSeen", new TableInfo.Column("userHasSeen", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewColleagues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewColleagues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewColleagues = new TableInfo("newColleagues", _columnsNewColleagues, _foreignKeysNewColleagues, _indicesNewColleagues);
        final TableInfo _existingNewColleagues = TableInfo.read(_db, "newColleagues");
        if (! _infoNewColleagues.equals(_existingNewColleagues)) {
          return new RoomOpenHelper.ValidationResult(false, "newColleagues(com.quaranix.messenger.android.io.persistence.data.NewColleague).\n"
                  + " Expected:\n" + _infoNewColleagues + "\n"
                  + " Found:\n" + _existingNewColleagues);
        }
        // Expected read-marker table: key of channelId then contactId, both required.
        final HashMap<String, TableInfo.Column> _columnsSendChannelRead = new HashMap<String, TableInfo.Column>(2);
        _columnsSendChannelRead.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsSendChannelRead.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendChannelRead = new HashSet<TableInfo.ForeignKey>(2);
        // Same foreign-key shape as channel_contact: blocked delete, cascading update.
        _foreignKeysSendChannelRead.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysSendChannelRead.add(new TableInfo.ForeignKey("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSendChannelRead = new HashSet<TableInfo.Index>(2);
        _indicesSendChannelRead.add(new TableInfo.Index("index_send_channel_read_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        _indicesSendChannelRead.add(new TableInfo.Index("index_send_channel_read_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        final TableInfo _infoSendChannelRead = new TableInfo("send_channel_read", _columnsSendChannelRead, _foreignKeysSendChannelRead, _indicesSendChannelRead);
        final TableInfo _existingSendChannelRead = TableInfo.read(_db, "send_channel_read");
        if (! _infoSendChannelRead.equals(_existingSendChannelRead)) {
          return new RoomOpenHelper.ValidationResult(false, "send_channel_read(com.quaranix.messenger.android.io.persistence.data.SendChannelRead).\n"
                  + " Expected:\n" + _infoSendChannelRead + "\n"
                  + " Found:\n" + _existingSendChannelRead);
        }
        // Expected unread counter table: the composite key plus a required count.
        final HashMap<String, TableInfo.Column> _columnsUnreadMessageCount = new HashMap<String, TableInfo.Column>(3);
        _columnsUnreadMessageCount.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsUnreadMessageCount.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, 1));
        _columnsUnreadMessageCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnreadMessageCount = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysUnreadMessageCount.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysUnreadMessageCount.add(new TableInfo.ForeignKey("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnreadMessageCount = new HashSet<TableInfo.Index>(2);
        _indicesUnreadMessageCount.add(new TableInfo.Index("index_unread_message_count_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        _indicesUnreadMessageCount.add(new TableInfo.Index("index_unread_message_count_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        final TableInfo _infoUnreadMessageCount = new TableInfo("unread_message_count", _columnsUnreadMessageCount, _foreignKeysUnreadMessageCount, _indicesUnreadMessageCount);
        final TableInfo _existingUnreadMessageCount = TableInfo.read(_db, "unread_message_count");
        if (! _infoUnreadMessageCount.equals(_existingUnreadMessageCount)) {
          return new RoomOpenHelper.ValidationResult(false, "unread_message_count(com.quaranix.messenger.android.io.persistence.data.UnreadMessageCount).\n"
                  + " Expected:\n" + _infoUnreadMessageCount + "\n"
                  + " Found:\n" + _existingUnreadMessageCount);
        }
        // Expected time tracking table; AUTOINCREMENT is not part of the comparison, only the
        // integer key column with position 1 and its not-null flag.
        final HashMap<String, TableInfo.Column> _columnsTimeTracking = new HashMap<String, TableInfo.Column>(3);
        _columnsTimeTracking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTimeTracking.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsTimeTracking.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeTracking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeTracking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeTracking = new TableInfo("time_tracking", _columnsTimeTracking, _foreignKeysTimeTracking, _indicesTimeTracking);
        final TableInfo _existingTimeTracking = TableInfo.read(_db, "time_tracking");
        if (! _infoTimeTracking.equals(_existingTimeTracking)) {
          return new RoomOpenHelper.ValidationResult(false, "time_tracking(com.quaranix.messenger.android.io.persistence.data.TimeTrackingEntity).\n"
                  + " Expected:\n" + _infoTimeTracking + "\n"
                  + " Found:\n" + _existingTimeTracking);
        }
        // Expected analytics table: every column required, no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsData = new HashMap<String, TableInfo.Column>(5);
        _columnsAnalyticsData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAnalyticsData.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
        _columnsAnalyticsData.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
        _columnsAnalyticsData.put("sentToServer", new TableInfo.Column("sentToServer", "INTEGER", true, 0, null, 1));
        _columnsAnalyticsData.put("sentToServerDate", new TableInfo.Column("sentToServerDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsData = new TableInfo("analytics_data", _columnsAnalyticsData, _foreignKeysAnalyticsData, _indicesAnalyticsData);
        final TableInfo _existingAnalyticsData = TableInfo.read(_db, "analytics_data");
        if (! _infoAnalyticsData.equals(_existingAnalyticsData)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics_data(com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity).\n"
                  + " Expected:\n" + _infoAnalyticsData + "\n"
                  + " Found:\n" + _existingAnalyticsData);
        }
        // Expected translations table: two required text columns, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsCustomTranslations = new HashMap<String, TableInfo.Column>(2);
        _columnsCustomTranslations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCustomTranslations.put("customTranslation", new TableInfo.Column("customTranslation", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomTranslations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomTranslations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomTranslations = new TableInfo("custom_translations", _columnsCustomTranslations, _foreignKeysCustomTranslations, _indicesCustomTranslations);
        final TableInfo _existingCustomTranslations = TableInfo.read(_db, "custom_translations");
        if (! _infoCustomTranslations.equals(_existingCustomTranslations)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_translations(com.quaranix.messenger.android.io.persistence.data.TranslationsEntity).\n"
                  + " Expected:\n" + _infoCustomTranslations + "\n"
                  + " Found:\n" + _existingCustomTranslations);
        }
        // Reached only when all eighteen tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing to do after a migration in this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ff6503818579d5fdfc5b8bb59592b967", "0f966f17df529b9297f124b06b6e0059");
    // The context comes from the configuration; without one no open helper can be built.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      // Thrown before the helper factory is called, so a missing context fails immediately on
      // creation.
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Wraps the context, database name and the open callback above so the factory's helper uses
    // that callback for create, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The configured factory decides the concrete helper; this database only supplies its
    // configuration.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Builds the tracker that tells observers which tables changed; it must list every table created
   * above, or writes to an unlisted table would notify no one.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no full-text shadow tables and no views are registered for tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // The eighteen names here match the eighteen tables created in createAllTables and checked in
    // onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment","attachment_upload","attachment_download","channel","channel_contact","channel_draft","channel_pin","contact","file_upload","messages_syncmarker","message","message_attachment","newColleagues","send_channel_read","unread_message_count","time_tracking","analytics_data","custom_translations");
  }

  // Deletes the rows of every table in one transaction, then checkpoints and vacuums.
  @Override
  public void clearAllTables() {
    // Blocks calls from the main thread, since deleting every row and vacuuming is slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.assertNotMainThread();
      // Starts the transaction through the database so its usual transaction handling applies, not
      // directly on the raw connection.
      super.beginTransaction();
      // Defers foreign-key checks to commit, so the deletes can run in any order: for example
      // send_channel_read is emptied after channel and contact, which NO ACTION would otherwise
      // reject at once.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, this delete also cascades into attachment_upload,
      // attachment_download and message_attachment before their own deletes run.
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `attachment_upload`");
      _db.execSQL("DELETE FROM `attachment_download`");
      _db.execSQL("DELETE FROM `channel_contact`");
      _db.execSQL("DELETE FROM `channel_draft`");
      _db.execSQL("DELETE FROM `unread_message_count`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `channel_pin`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `file_upload`");
      _db.execSQL("DELETE FROM `messages_syncmarker`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `message_attachment`");
      _db.execSQL("DELETE FROM `newColleagues`");
      _db.execSQL("DELETE FROM `send_channel_read`");
      _db.execSQL("DELETE FROM `time_tracking`");
      _db.execSQL("DELETE FROM `analytics_data`");
      _db.execSQL("DELETE FROM `custom_translations`");
      // Marks success only after all eighteen deletes; if any throws, endTransaction rolls back
      // and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back whether or not a delete failed, before the checkpoint runs.
      super.endTransaction();
      // Runs a full checkpoint so the write-ahead log is copied into the main database file; the
      // returned cursor is closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when a caller's outer transaction is still
      // open the vacuum is skipped rather than failing.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Type converters each DAO requires.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO or repository interface to the converter classes it needs; all twenty-two
    // entries get an empty list, so none needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StubDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GroupDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CacheClearDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OfflineDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao.class, Collections.<Class<?>>emptyList());
    // Reading a static field forces the DAO implementation class to initialize.
    int _contactCountMarker = ContactCountDaoImpl.marker;
    _typeConvertersMap.put(ContactCountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MemberDao.class, Collections.<Class<?>>emptyList());
    // Same reason as above: reading the static field loads MessageDaoImpl before its interface is
    // registered; the local value is not used further.
    int _messageMarker = MessageDaoImpl.marker;
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChatRoomDao.class, Collections.<Class<?>>emptyList());
    // Same class-initializing read, here for GroupDaoImpl.
    int _groupMarker = GroupDaoImpl.marker;
    _typeConvertersMap.put(GroupDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelReadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AttachmentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(IdLookupDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SyncStateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TimestampedListDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDaoWrapper.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UploadRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactRepository.class, Collections.<Class<?>>emptyList());
    // Returns a new map on each call, keyed by the interface types that the accessors below
    // return.
    return _typeConvertersMap;
  }

  /**
   * Returns the one ChannelReadDaoImpl for this database. The unlocked read handles the common
   * case; inside the lock the field is checked again so two racing threads cannot both create an
   * instance, and volatile makes the published object visible to both.
   */
  @Override
  public ChannelReadDao channelReadDao() {
    if (channelReadDao_Impl != null) {
      return channelReadDao_Impl;
    } else {
      synchronized(this) {
        if(channelReadDao_Impl == null) {
          channelReadDao_Impl = new ChannelReadDaoImpl(this);
        }
        return channelReadDao_Impl;
      }
    }
  }

  /**
   * Returns the shared IdLookupDaoImpl cached in sendChannelReadDao_Impl, using the same
   * double-checked locking on this database as the other accessors.
   */
  @Override
  public IdLookupDao fileUploadDao() {
    if (sendChannelReadDao_Impl != null) {
      return sendChannelReadDao_Impl;
    } else {
      synchronized(this) {
        if(sendChannelReadDao_Impl == null) {
          sendChannelReadDao_Impl = new IdLookupDaoImpl(this);
        }
        return sendChannelReadDao_Impl;
      }
    }
  }

  /**
   * Returns the shared UserDaoImpl, created under the lock on first use and read without locking
   * afterwards.
   */
  @Override
  public UserDao newColleagueDao() {
    if (newColleagueDao != null) {
      return newColleagueDao;
    } else {
      synchronized(this) {
        if(newColleagueDao == null) {
          newColleagueDao = new UserDaoImpl(this);
        }
        return newColleagueDao;
      }
    }
  }

  /**
   * Returns a ComposerScope as the MessageDaoWrapper for this database, built once and then
   * reused.
   */
  @Override
  public MessageDaoWrapper syncMarkerDao() {
    if (syncMarkerDao != null) {
      return syncMarkerDao;
    } else {
      synchronized(this) {
        if(syncMarkerDao == null) {
          syncMarkerDao = new ComposerScope(this);
        }
        return syncMarkerDao;
      }
    }
  }

  /**
   * Returns the TimestampedListDaoImpl stored in the field named messageDao; it is separate from
   * the instance messageDao() returns.
   */
  @Override
  public TimestampedListDao channelDraftDao2() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new TimestampedListDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Returns the MemberDaoImpl cached in sendChannelReadDao, created once under the lock.
   */
  @Override
  public MemberDao sendChannelReadDao() {
    if (sendChannelReadDao != null) {
      return sendChannelReadDao;
    } else {
      synchronized(this) {
        if(sendChannelReadDao == null) {
          sendChannelReadDao = new MemberDaoImpl(this);
        }
        return sendChannelReadDao;
      }
    }
  }

  /**
   * Returns the ContactDaoImpl kept in the field named timeTrackingDao, built on first call.
   */
  @Override
  public ContactDao contactDao() {
    if (timeTrackingDao != null) {
      return timeTrackingDao;
    } else {
      synchronized(this) {
        if(timeTrackingDao == null) {
          timeTrackingDao = new ContactDaoImpl(this);
        }
        return timeTrackingDao;
      }
    }
  }

  /**
   * Returns the ContactCountDaoImpl kept in messageAttachmentDao, built on first call.
   */
  @Override
  public ContactCountDao channelPinDao() {
    if (messageAttachmentDao != null) {
      return messageAttachmentDao;
    } else {
      synchronized(this) {
        if(messageAttachmentDao == null) {
          messageAttachmentDao = new ContactCountDaoImpl(this);
        }
        return messageAttachmentDao;
      }
    }
  }

  /**
   * Returns the OfflineDaoImpl kept in contactChannelDao, built on first call.
   */
  @Override
  public OfflineDao messageAttachmentDao() {
    if (contactChannelDao != null) {
      return contactChannelDao;
    } else {
      synchronized(this) {
        if(contactChannelDao == null) {
          contactChannelDao = new OfflineDaoImpl(this);
        }
        return contactChannelDao;
      }
    }
  }

  /**
   * Returns a ChannelDraftDao as the GroupDao2 for this database, stored in the field named
   * contactDao.
   */
  @Override
  public GroupDao2 channelDraftDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new ChannelDraftDao(this);
        }
        return contactDao;
      }
    }
  }

  /**
   * Returns the CacheClearDaoImpl kept in channelDao, built on first call.
   */
  @Override
  public CacheClearDao channelDao() {
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new CacheClearDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  /**
   * Returns the ChatRoomDaoImpl kept in analyticsEntityDao, built on first call.
   */
  @Override
  public ChatRoomDao draftDao() {
    if (analyticsEntityDao != null) {
      return analyticsEntityDao;
    } else {
      synchronized(this) {
        if(analyticsEntityDao == null) {
          analyticsEntityDao = new ChatRoomDaoImpl(this);
        }
        return analyticsEntityDao;
      }
    }
  }

  /**
   * Returns the AttachmentDaoImpl kept in attachmentDao, built on first call.
   */
  @Override
  public AttachmentDao analyticsDao2() {
    if (attachmentDao != null) {
      return attachmentDao;
    } else {
      synchronized(this) {
        if(attachmentDao == null) {
          attachmentDao = new AttachmentDaoImpl(this);
        }
        return attachmentDao;
      }
    }
  }

  /**
   * Returns the CacheDaoImpl kept in attachmentUploadDao, built on first call.
   */
  @Override
  public CacheDao sendChannelReadDao2() {
    if (attachmentUploadDao != null) {
      return attachmentUploadDao;
    } else {
      synchronized(this) {
        if(attachmentUploadDao == null) {
          attachmentUploadDao = new CacheDaoImpl(this);
        }
        return attachmentUploadDao;
      }
    }
  }

  /**
   * Returns the MessageDaoImpl kept in attachmentDownloadDao, built on first call.
   */
  @Override
  public MessageDao messageDao() {
    if (attachmentDownloadDao != null) {
      return attachmentDownloadDao;
    } else {
      synchronized(this) {
        if(attachmentDownloadDao == null) {
          attachmentDownloadDao = new MessageDaoImpl(this);
        }
        return attachmentDownloadDao;
      }
    }
  }

  /**
   * Returns the StubDaoImpl kept in the field named channelReadDao, built on first call.
   */
  @Override
  public StubDao translationsDao() {
    if (channelReadDao != null) {
      return channelReadDao;
    } else {
      synchronized(this) {
        if(channelReadDao == null) {
          channelReadDao = new StubDaoImpl(this);
        }
        return channelReadDao;
      }
    }
  }

  /**
   * Returns the SyncStateDaoImpl kept in unreadMessageCountDao, built on first call.
   */
  @Override
  public SyncStateDao unreadMessageCountDao() {
    if (unreadMessageCountDao != null) {
      return unreadMessageCountDao;
    } else {
      synchronized(this) {
        if(unreadMessageCountDao == null) {
          unreadMessageCountDao = new SyncStateDaoImpl(this);
        }
        return unreadMessageCountDao;
      }
    }
  }

  /**
   * Returns the CountDaoImpl kept in channelContactDao, built on first call.
   */
  @Override
  public CountDao channelContactDao() {
    if (channelContactDao != null) {
      return channelContactDao;
    } else {
      synchronized(this) {
        if(channelContactDao == null) {
          channelContactDao = new CountDaoImpl(this);
        }
        return channelContactDao;
      }
    }
  }

  /**
   * Returns the GroupDaoImpl kept in draftDao, built on first call.
   */
  @Override
  public GroupDao draftDao2() {
    if (draftDao != null) {
      return draftDao;
    } else {
      synchronized(this) {
        if(draftDao == null) {
          draftDao = new GroupDaoImpl(this);
        }
        return draftDao;
      }
    }
  }

  /**
   * Returns an UploadRepositoryImpl as the UploadRepository, kept in channelPinDao and built on
   * first call.
   */
  @Override
  public UploadRepository timeTrackingDao() {
    if (channelPinDao != null) {
      return channelPinDao;
    } else {
      synchronized(this) {
        if(channelPinDao == null) {
          channelPinDao = new UploadRepositoryImpl(this);
        }
        return channelPinDao;
      }
    }
  }

  /**
   * Returns a ChannelRepositoryImpl kept in translationsDao, built on first call.
   */
  @Override
  public ChannelRepository contactChannelDao() {
    if (translationsDao != null) {
      return translationsDao;
    } else {
      synchronized(this) {
        if(translationsDao == null) {
          translationsDao = new ChannelRepositoryImpl(this);
        }
        return translationsDao;
      }
    }
  }

  /**
   * Returns an AppClickHandler as the ContactRepository for this database, kept in analyticsDao
   * and built on first call.
   */
  @Override
  public ContactRepository analyticsDao() {
    if (analyticsDao != null) {
      return analyticsDao;
    } else {
      synchronized(this) {
        if(analyticsDao == null) {
          analyticsDao = new AppClickHandler(this);
        }
        return analyticsDao;
      }
    }
  }
}
