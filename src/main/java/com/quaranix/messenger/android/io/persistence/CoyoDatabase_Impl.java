package com.quaranix.messenger.android.io.persistence;

import android.content.Context;

import androidx.room.InvalidationTracker;

import app.db.adapters.a0_2;
import app.db.adapters.z_2;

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
 * Room database for the messenger schema. It creates and checks eighteen tables and hands out one
 * lazily built DAO per accessor. Every table name used here appears in five places that must stay
 * in step: the create step, the drop step, the validation step, the InvalidationTracker list and
 * the clear-all step.
 */
public final class CoyoDatabase_Impl extends CoyoDatabase {
  /**
   * Field names do not follow the accessor that fills them. For example, translationsDao() caches
   * into channelReadDao, fileUploadDao() into sendChannelReadDao_Impl, and draftDao() into
   * timeTrackingDao. Check the accessor before reusing or renaming a field.
   */
  public volatile StubDao channelReadDao;

  public volatile GroupDao2 contactDao;

  public volatile CacheClearDao channelDao;

  public volatile OfflineDao contactChannelDao;

  public volatile CacheDao attachmentUploadDao;

  public volatile ContactDao timeTrackingDao;

  public volatile ContactCountDao messageAttachmentDao;

  public volatile MemberDao sendChannelReadDao;

  public volatile MessageDao attachmentDownloadDao;

  public volatile ChatRoomDao analyticsEntityDao;

  public volatile GroupDao draftDao;

  public volatile ChannelReadDao channelReadDao_Impl;

  public volatile CountDao channelContactDao;

  public volatile AttachmentDao attachmentDao;

  public volatile IdLookupDao sendChannelReadDao_Impl;

  public volatile SyncStateDao unreadMessageCountDao;

  public volatile TimestampedListDao messageDao;

  public volatile UserDao newColleagueDao;

  public volatile MessageDaoWrapper syncMarkerDao;

  public volatile UploadRepository channelPinDao;

  public volatile ChannelRepository translationsDao;

  public volatile ContactRepository analyticsDao;

  // Builds the open helper that creates, validates and opens the schema.
  @Override
  public h1.c_2 f(d1.p_2 configuration) {
    // The 33 passed here is used together with the two hash strings that close this constructor
    // call. The first of those strings is also the value the create step writes into
    // room_master_table, so the two literals must be changed together.
    final a0_2 _openCallback = new a0_2(configuration, new a0_2.a_2(33) {
      // Creates all tables and indices.
      @Override
      public void a(h1.b_2 _db) {
        _db.H("CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `modified` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, `fileId` TEXT, `storage` TEXT, `storageAvailable` INTEGER, `webViewLink` TEXT, `width` INTEGER, `height` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))");
        // SQLite treats NULLs as distinct in a UNIQUE index. Any number of attachments may have a
        // null serverId, but two rows with the same non-null serverId make the insert fail.
        _db.H("CREATE UNIQUE INDEX IF NOT EXISTS `attachmentServerId` ON `attachment` (`serverId`)");
        // An upload's id is also a file_upload id, so the file_upload row must exist first, and
        // deleting it removes this row. attachmentId is nullable, so an upload can exist before
        // its attachment row. Deleting a channel that still has uploads is refused while foreign
        // keys are on.
        _db.H("CREATE TABLE IF NOT EXISTS `attachment_upload` (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.H("CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON `attachment_upload` (`attachmentId`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON `attachment_upload` (`channelId`)");
        // Keyed by the attachment id, so each attachment has at most one download row, and that
        // row disappears with the attachment.
        _db.H("CREATE TABLE IF NOT EXISTS `attachment_download` (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.H("CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON `attachment_download` (`downloadId`)");
        _db.H("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `updated` INTEGER, `updatedId` INTEGER NOT NULL, `message` TEXT, `admins` TEXT, `deleted` INTEGER, `muted` INTEGER, PRIMARY KEY(`id`))");
        // ON DELETE NO ACTION on both keys means a channel or contact cannot be deleted while
        // membership rows point at it. The same holds for channel_draft, send_channel_read and
        // unread_message_count. ON UPDATE CASCADE carries an id change in channel or contact into
        // every such row.
        _db.H("CREATE TABLE IF NOT EXISTS `channel_contact` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.H("CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` ON `channel_contact` (`channelId`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` ON `channel_contact` (`contactId`)");
        _db.H("CREATE TABLE IF NOT EXISTS `channel_draft` (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        // Unlike the draft, the pin row is removed together with its channel, so deleting a pinned
        // channel is never blocked by this table.
        _db.H("CREATE TABLE IF NOT EXISTS `channel_pin` (`channelId` TEXT NOT NULL, `pinned` INTEGER NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.H("CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT NOT NULL, `updatedId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `displayName` TEXT NOT NULL, `active` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `email` TEXT, `status` TEXT, `company` TEXT, `jobTitle` TEXT, `department` TEXT, `mobile` TEXT, `phone` TEXT, `location` TEXT, `website` TEXT, `languages` TEXT, `homeTown` TEXT, `skype` TEXT, `xing` TEXT, `linkedin` TEXT, `twitter` TEXT, `facebook` TEXT, `office` TEXT, `education` TEXT, `interests` TEXT, `projects` TEXT, `expertise` TEXT, `about` TEXT, `displayNameInitials` TEXT NOT NULL, `color` TEXT, `avatar` TEXT, `birthday` TEXT, `externalWorkspaceMember` INTEGER NOT NULL, `slug` TEXT, `interactions` INTEGER NOT NULL, `customProperties` TEXT, `cover` TEXT, PRIMARY KEY(`id`))");
        _db.H("CREATE TABLE IF NOT EXISTS `file_upload` (`id` TEXT NOT NULL, `serverUid` TEXT, `localUri` TEXT NOT NULL, `filename` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER NOT NULL, `uploaded` INTEGER, `uploadState` TEXT NOT NULL, `sendOriginalFile` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.H("CREATE TABLE IF NOT EXISTS `messages_syncmarker` (`channelId` TEXT NOT NULL, `minLastSyncedUpdatedId` INTEGER NOT NULL, `maxLastSyncedUpdatedId` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
        // message.channelId has no foreign key. Messages neither block nor follow channel deletes,
        // and must be removed explicitly. The same applies to messages_syncmarker.
        _db.H("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `message` TEXT, `notificationType` TEXT, `notificationArg1` TEXT, `notificationArg2` TEXT, `created` INTEGER NOT NULL, `contact` TEXT, `updatedId` INTEGER NOT NULL, `syncingState` TEXT NOT NULL, `hasAttachments` INTEGER, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same rule as attachmentServerId: many messages may have a null serverId, but a non-null
        // serverId may appear only once.
        _db.H("CREATE UNIQUE INDEX IF NOT EXISTS `messageServerId` ON `message` (`serverId`)");
        _db.H("CREATE TABLE IF NOT EXISTS `message_attachment` (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.H("CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON `message_attachment` (`messageId`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON `message_attachment` (`attachmentId`)");
        _db.H("CREATE TABLE IF NOT EXISTS `newColleagues` (`id` TEXT NOT NULL, `joinedTs` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `color` TEXT, `avatar` TEXT, `displayName` TEXT, `displayNameInitials` TEXT NOT NULL, `userHasSeen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.H("CREATE TABLE IF NOT EXISTS `send_channel_read` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.H("CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` ON `send_channel_read` (`channelId`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` ON `send_channel_read` (`contactId`)");
        _db.H("CREATE TABLE IF NOT EXISTS `unread_message_count` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.H("CREATE INDEX IF NOT EXISTS `index_unread_message_count_channelId` ON `unread_message_count` (`channelId`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_unread_message_count_contactId` ON `unread_message_count` (`contactId`)");
        // AUTOINCREMENT makes SQLite keep the highest id in sqlite_sequence. Ids are not reused
        // after rows are deleted.
        _db.H("CREATE TABLE IF NOT EXISTS `time_tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
        _db.H("CREATE TABLE IF NOT EXISTS `analytics_data` (`id` TEXT NOT NULL, `eventTime` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `sentToServer` INTEGER NOT NULL, `sentToServerDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.H("CREATE TABLE IF NOT EXISTS `custom_translations` (`id` TEXT NOT NULL, `customTranslation` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps this table at a single row. INSERT OR REPLACE overwrites that row
        // on a later create instead of adding a second one.
        _db.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff6503818579d5fdfc5b8bb59592b967')");
      }

      // Drops all tables.
      @Override
      public void b(h1.b_2 _db) {
        // IF EXISTS lets this run on a database that lacks some or all of the tables.
        _db.H("DROP TABLE IF EXISTS `attachment`");
        _db.H("DROP TABLE IF EXISTS `attachment_upload`");
        _db.H("DROP TABLE IF EXISTS `attachment_download`");
        _db.H("DROP TABLE IF EXISTS `channel`");
        _db.H("DROP TABLE IF EXISTS `channel_contact`");
        _db.H("DROP TABLE IF EXISTS `channel_draft`");
        _db.H("DROP TABLE IF EXISTS `channel_pin`");
        _db.H("DROP TABLE IF EXISTS `contact`");
        _db.H("DROP TABLE IF EXISTS `file_upload`");
        _db.H("DROP TABLE IF EXISTS `messages_syncmarker`");
        _db.H("DROP TABLE IF EXISTS `message`");
        _db.H("DROP TABLE IF EXISTS `message_attachment`");
        _db.H("DROP TABLE IF EXISTS `newColleagues`");
        _db.H("DROP TABLE IF EXISTS `send_channel_read`");
        _db.H("DROP TABLE IF EXISTS `unread_message_count`");
        _db.H("DROP TABLE IF EXISTS `time_tracking`");
        _db.H("DROP TABLE IF EXISTS `analytics_data`");
        _db.H("DROP TABLE IF EXISTS `custom_translations`");
        final List<z_2.b_2> _callbacks = CoyoDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CoyoDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(h1.b_2 _db) {
        final List<z_2.b_2> _callbacks = CoyoDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(CoyoDatabase_Impl.this.h.get(_i));
          }
        }
      }

      // Enables foreign keys, starts invalidation tracking and notifies the callbacks.
      @Override
      public void d(h1.b_2 _db) {
        CoyoDatabase_Impl.this.a = _db;
        _db.H("PRAGMA foreign_keys = ON");
        CoyoDatabase_Impl.this.k(_db);
        final List<z_2.b_2> _callbacks = CoyoDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            CoyoDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(h1.b_2 _db) {
        g1.c_2.a(_db);
      }

      // Compares every expected table with the one found in the database.
      @Override
      public a0_2.b_2 g(h1.b_2 _db) {
        // The initial capacity equals the column count, here 18 for attachment and 38 for contact.
        // It only sizes the map and has no effect on the comparison.
        final HashMap<String, g1.e_2.a_2> _columnsAttachment = new HashMap<String, g1.e_2.a_2>(18);
        // The boolean follows NOT NULL in the create statement. The number follows the column's
        // place in PRIMARY KEY: 1 for a sole key, 0 for non-key columns. A change to the CREATE
        // TABLE text needs the matching change here, or the check below fails.
        _columnsAttachment.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsAttachment.put("serverId", new g1.e_2.a_2("serverId", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("name", new g1.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("originalMimeType", new g1.e_2.a_2("originalMimeType", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("contentType", new g1.e_2.a_2("contentType", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("length", new g1.e_2.a_2("length", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("created", new g1.e_2.a_2("created", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("modified", new g1.e_2.a_2("modified", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("downloadUrl", new g1.e_2.a_2("downloadUrl", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("localUri", new g1.e_2.a_2("localUri", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("fileId", new g1.e_2.a_2("fileId", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("storage", new g1.e_2.a_2("storage", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("storageAvailable", new g1.e_2.a_2("storageAvailable", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("webViewLink", new g1.e_2.a_2("webViewLink", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("width", new g1.e_2.a_2("width", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("height", new g1.e_2.a_2("height", "INTEGER", false, 0, null, 1));
        _columnsAttachment.put("displayName", new g1.e_2.a_2("displayName", "TEXT", false, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysAttachment = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesAttachment = new HashSet<g1.e_2.d_2>(1);
        _indicesAttachment.add(new g1.e_2.d_2("attachmentServerId", true, Arrays.asList("serverId")));
        final g1.e_2 _infoAttachment = new g1.e_2("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final g1.e_2 _existingAttachment = g1.e_2.a(_db, "attachment");
        // The first table that differs ends validation. Tables after it are not compared, and the
        // message names only that table with the expected and found descriptions.
        if (! _infoAttachment.equals(_existingAttachment)) {
          return new a0_2.b_2(false, "attachment(com.quaranix.messenger.android.io.persistence.data.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        final HashMap<String, g1.e_2.a_2> _columnsAttachmentUpload = new HashMap<String, g1.e_2.a_2>(3);
        _columnsAttachmentUpload.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsAttachmentUpload.put("attachmentId", new g1.e_2.a_2("attachmentId", "TEXT", false, 0, null, 1));
        _columnsAttachmentUpload.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysAttachmentUpload = new HashSet<g1.e_2.b_2>(3);
        // In these descriptors the delete action comes before the update action, which is the
        // reverse of the SQL text. For example, the channel key's "ON UPDATE CASCADE ON DELETE NO
        // ACTION" becomes "NO ACTION", "CASCADE".
        _foreignKeysAttachmentUpload.add(new g1.e_2.b_2("file_upload", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
        _foreignKeysAttachmentUpload.add(new g1.e_2.b_2("attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("id")));
        _foreignKeysAttachmentUpload.add(new g1.e_2.b_2("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesAttachmentUpload = new HashSet<g1.e_2.d_2>(2);
        _indicesAttachmentUpload.add(new g1.e_2.d_2("index_attachment_upload_attachmentId", false, Arrays.asList("attachmentId")));
        _indicesAttachmentUpload.add(new g1.e_2.d_2("index_attachment_upload_channelId", false, Arrays.asList("channelId")));
        final g1.e_2 _infoAttachmentUpload = new g1.e_2("attachment_upload", _columnsAttachmentUpload, _foreignKeysAttachmentUpload, _indicesAttachmentUpload);
        final g1.e_2 _existingAttachmentUpload = g1.e_2.a(_db, "attachment_upload");
        if (! _infoAttachmentUpload.equals(_existingAttachmentUpload)) {
          return new a0_2.b_2(false, "attachment_upload(com.quaranix.messenger.android.io.persistence.data.AttachmentUpload).\n"
                  + " Expected:\n" + _infoAttachmentUpload + "\n"
                  + " Found:\n" + _existingAttachmentUpload);
        }
        final HashMap<String, g1.e_2.a_2> _columnsAttachmentDownload = new HashMap<String, g1.e_2.a_2>(2);
        _columnsAttachmentDownload.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsAttachmentDownload.put("downloadId", new g1.e_2.a_2("downloadId", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysAttachmentDownload = new HashSet<g1.e_2.b_2>(1);
        _foreignKeysAttachmentDownload.add(new g1.e_2.b_2("attachment", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesAttachmentDownload = new HashSet<g1.e_2.d_2>(1);
        _indicesAttachmentDownload.add(new g1.e_2.d_2("index_attachment_download_downloadId", false, Arrays.asList("downloadId")));
        final g1.e_2 _infoAttachmentDownload = new g1.e_2("attachment_download", _columnsAttachmentDownload, _foreignKeysAttachmentDownload, _indicesAttachmentDownload);
        final g1.e_2 _existingAttachmentDownload = g1.e_2.a(_db, "attachment_download");
        if (! _infoAttachmentDownload.equals(_existingAttachmentDownload)) {
          return new a0_2.b_2(false, "attachment_download(com.quaranix.messenger.android.io.persistence.data.AttachmentDownload).\n"
                  + " Expected:\n" + _infoAttachmentDownload + "\n"
                  + " Found:\n" + _existingAttachmentDownload);
        }
        final HashMap<String, g1.e_2.a_2> _columnsChannel = new HashMap<String, g1.e_2.a_2>(9);
        _columnsChannel.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsChannel.put("type", new g1.e_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsChannel.put("name", new g1.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsChannel.put("updated", new g1.e_2.a_2("updated", "INTEGER", false, 0, null, 1));
        _columnsChannel.put("updatedId", new g1.e_2.a_2("updatedId", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("message", new g1.e_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsChannel.put("admins", new g1.e_2.a_2("admins", "TEXT", false, 0, null, 1));
        _columnsChannel.put("deleted", new g1.e_2.a_2("deleted", "INTEGER", false, 0, null, 1));
        _columnsChannel.put("muted", new g1.e_2.a_2("muted", "INTEGER", false, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysChannel = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesChannel = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoChannel = new g1.e_2("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final g1.e_2 _existingChannel = g1.e_2.a(_db, "channel");
        if (! _infoChannel.equals(_existingChannel)) {
          return new a0_2.b_2(false, "channel(com.quaranix.messenger.android.io.persistence.data.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, g1.e_2.a_2> _columnsChannelContact = new HashMap<String, g1.e_2.a_2>(4);
        // In a composite key the numbers follow the order inside PRIMARY KEY(`channelId`,
        // `contactId`): channelId is 1 and contactId is 2. Swapping them would no longer match the
        // table.
        _columnsChannelContact.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 1, null, 1));
        _columnsChannelContact.put("contactId", new g1.e_2.a_2("contactId", "TEXT", true, 2, null, 1));
        _columnsChannelContact.put("active", new g1.e_2.a_2("active", "INTEGER", false, 0, null, 1));
        _columnsChannelContact.put("deleted", new g1.e_2.a_2("deleted", "INTEGER", false, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysChannelContact = new HashSet<g1.e_2.b_2>(2);
        _foreignKeysChannelContact.add(new g1.e_2.b_2("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysChannelContact.add(new g1.e_2.b_2("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesChannelContact = new HashSet<g1.e_2.d_2>(2);
        _indicesChannelContact.add(new g1.e_2.d_2("index_channel_contact_channelId", false, Arrays.asList("channelId")));
        _indicesChannelContact.add(new g1.e_2.d_2("index_channel_contact_contactId", false, Arrays.asList("contactId")));
        final g1.e_2 _infoChannelContact = new g1.e_2("channel_contact", _columnsChannelContact, _foreignKeysChannelContact, _indicesChannelContact);
        final g1.e_2 _existingChannelContact = g1.e_2.a(_db, "channel_contact");
        if (! _infoChannelContact.equals(_existingChannelContact)) {
          return new a0_2.b_2(false, "channel_contact(com.quaranix.messenger.android.io.persistence.data.ChannelContact).\n"
                  + " Expected:\n" + _infoChannelContact + "\n"
                  + " Found:\n" + _existingChannelContact);
        }
        final HashMap<String, g1.e_2.a_2> _columnsChannelDraft = new HashMap<String, g1.e_2.a_2>(2);
        _columnsChannelDraft.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 1, null, 1));
        _columnsChannelDraft.put("draft", new g1.e_2.a_2("draft", "TEXT", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysChannelDraft = new HashSet<g1.e_2.b_2>(1);
        _foreignKeysChannelDraft.add(new g1.e_2.b_2("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesChannelDraft = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoChannelDraft = new g1.e_2("channel_draft", _columnsChannelDraft, _foreignKeysChannelDraft, _indicesChannelDraft);
        final g1.e_2 _existingChannelDraft = g1.e_2.a(_db, "channel_draft");
        if (! _infoChannelDraft.equals(_existingChannelDraft)) {
          return new a0_2.b_2(false, "channel_draft(com.quaranix.messenger.android.io.persistence.data.ChannelDraft).\n"
                  + " Expected:\n" + _infoChannelDraft + "\n"
                  + " Found:\n" + _existingChannelDraft);
        }
        final HashMap<String, g1.e_2.a_2> _columnsChannelPin = new HashMap<String, g1.e_2.a_2>(2);
        _columnsChannelPin.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 1, null, 1));
        _columnsChannelPin.put("pinned", new g1.e_2.a_2("pinned", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysChannelPin = new HashSet<g1.e_2.b_2>(1);
        _foreignKeysChannelPin.add(new g1.e_2.b_2("channel", "CASCADE", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesChannelPin = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoChannelPin = new g1.e_2("channel_pin", _columnsChannelPin, _foreignKeysChannelPin, _indicesChannelPin);
        final g1.e_2 _existingChannelPin = g1.e_2.a(_db, "channel_pin");
        if (! _infoChannelPin.equals(_existingChannelPin)) {
          return new a0_2.b_2(false, "channel_pin(com.quaranix.messenger.android.io.persistence.data.ChannelPinned).\n"
                  + " Expected:\n" + _infoChannelPin + "\n"
                  + " Found:\n" + _existingChannelPin);
        }
        final HashMap<String, g1.e_2.a_2> _columnsContact = new HashMap<String, g1.e_2.a_2>(38);
        _columnsContact.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContact.put("updatedId", new g1.e_2.a_2("updatedId", "INTEGER", true, 0, null, 1));
        _columnsContact.put("firstName", new g1.e_2.a_2("firstName", "TEXT", false, 0, null, 1));
        _columnsContact.put("lastName", new g1.e_2.a_2("lastName", "TEXT", false, 0, null, 1));
        _columnsContact.put("displayName", new g1.e_2.a_2("displayName", "TEXT", true, 0, null, 1));
        _columnsContact.put("active", new g1.e_2.a_2("active", "INTEGER", true, 0, null, 1));
        _columnsContact.put("follow", new g1.e_2.a_2("follow", "INTEGER", true, 0, null, 1));
        _columnsContact.put("email", new g1.e_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsContact.put("status", new g1.e_2.a_2("status", "TEXT", false, 0, null, 1));
        _columnsContact.put("company", new g1.e_2.a_2("company", "TEXT", false, 0, null, 1));
        _columnsContact.put("jobTitle", new g1.e_2.a_2("jobTitle", "TEXT", false, 0, null, 1));
        _columnsContact.put("department", new g1.e_2.a_2("department", "TEXT", false, 0, null, 1));
        _columnsContact.put("mobile", new g1.e_2.a_2("mobile", "TEXT", false, 0, null, 1));
        _columnsContact.put("phone", new g1.e_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsContact.put("location", new g1.e_2.a_2("location", "TEXT", false, 0, null, 1));
        _columnsContact.put("website", new g1.e_2.a_2("website", "TEXT", false, 0, null, 1));
        _columnsContact.put("languages", new g1.e_2.a_2("languages", "TEXT", false, 0, null, 1));
        _columnsContact.put("homeTown", new g1.e_2.a_2("homeTown", "TEXT", false, 0, null, 1));
        _columnsContact.put("skype", new g1.e_2.a_2("skype", "TEXT", false, 0, null, 1));
        _columnsContact.put("xing", new g1.e_2.a_2("xing", "TEXT", false, 0, null, 1));
        _columnsContact.put("linkedin", new g1.e_2.a_2("linkedin", "TEXT", false, 0, null, 1));
        _columnsContact.put("twitter", new g1.e_2.a_2("twitter", "TEXT", false, 0, null, 1));
        _columnsContact.put("facebook", new g1.e_2.a_2("facebook", "TEXT", false, 0, null, 1));
        _columnsContact.put("office", new g1.e_2.a_2("office", "TEXT", false, 0, null, 1));
        _columnsContact.put("education", new g1.e_2.a_2("education", "TEXT", false, 0, null, 1));
        _columnsContact.put("interests", new g1.e_2.a_2("interests", "TEXT", false, 0, null, 1));
        _columnsContact.put("projects", new g1.e_2.a_2("projects", "TEXT", false, 0, null, 1));
        _columnsContact.put("expertise", new g1.e_2.a_2("expertise", "TEXT", false, 0, null, 1));
        _columnsContact.put("about", new g1.e_2.a_2("about", "TEXT", false, 0, null, 1));
        _columnsContact.put("displayNameInitials", new g1.e_2.a_2("displayNameInitials", "TEXT", true, 0, null, 1));
        _columnsContact.put("color", new g1.e_2.a_2("color", "TEXT", false, 0, null, 1));
        _columnsContact.put("avatar", new g1.e_2.a_2("avatar", "TEXT", false, 0, null, 1));
        _columnsContact.put("birthday", new g1.e_2.a_2("birthday", "TEXT", false, 0, null, 1));
        _columnsContact.put("externalWorkspaceMember", new g1.e_2.a_2("externalWorkspaceMember", "INTEGER", true, 0, null, 1));
        _columnsContact.put("slug", new g1.e_2.a_2("slug", "TEXT", false, 0, null, 1));
        _columnsContact.put("interactions", new g1.e_2.a_2("interactions", "INTEGER", true, 0, null, 1));
        _columnsContact.put("customProperties", new g1.e_2.a_2("customProperties", "TEXT", false, 0, null, 1));
        _columnsContact.put("cover", new g1.e_2.a_2("cover", "TEXT", false, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysContact = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesContact = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoContact = new g1.e_2("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final g1.e_2 _existingContact = g1.e_2.a(_db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new a0_2.b_2(false, "contact(com.quaranix.messenger.android.io.persistence.data.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, g1.e_2.a_2> _columnsFileUpload = new HashMap<String, g1.e_2.a_2>(10);
        _columnsFileUpload.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFileUpload.put("serverUid", new g1.e_2.a_2("serverUid", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("localUri", new g1.e_2.a_2("localUri", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("filename", new g1.e_2.a_2("filename", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("contentType", new g1.e_2.a_2("contentType", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("length", new g1.e_2.a_2("length", "INTEGER", false, 0, null, 1));
        _columnsFileUpload.put("created", new g1.e_2.a_2("created", "INTEGER", true, 0, null, 1));
        _columnsFileUpload.put("uploaded", new g1.e_2.a_2("uploaded", "INTEGER", false, 0, null, 1));
        _columnsFileUpload.put("uploadState", new g1.e_2.a_2("uploadState", "TEXT", true, 0, null, 1));
        _columnsFileUpload.put("sendOriginalFile", new g1.e_2.a_2("sendOriginalFile", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysFileUpload = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesFileUpload = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoFileUpload = new g1.e_2("file_upload", _columnsFileUpload, _foreignKeysFileUpload, _indicesFileUpload);
        final g1.e_2 _existingFileUpload = g1.e_2.a(_db, "file_upload");
        if (! _infoFileUpload.equals(_existingFileUpload)) {
          return new a0_2.b_2(false, "file_upload(com.quaranix.messenger.android.io.persistence.data.FileUpload).\n"
                  + " Expected:\n" + _infoFileUpload + "\n"
                  + " Found:\n" + _existingFileUpload);
        }
        final HashMap<String, g1.e_2.a_2> _columnsMessagesSyncmarker = new HashMap<String, g1.e_2.a_2>(3);
        _columnsMessagesSyncmarker.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 1, null, 1));
        _columnsMessagesSyncmarker.put("minLastSyncedUpdatedId", new g1.e_2.a_2("minLastSyncedUpdatedId", "INTEGER", true, 0, null, 1));
        _columnsMessagesSyncmarker.put("maxLastSyncedUpdatedId", new g1.e_2.a_2("maxLastSyncedUpdatedId", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysMessagesSyncmarker = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesMessagesSyncmarker = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoMessagesSyncmarker = new g1.e_2("messages_syncmarker", _columnsMessagesSyncmarker, _foreignKeysMessagesSyncmarker, _indicesMessagesSyncmarker);
        final g1.e_2 _existingMessagesSyncmarker = g1.e_2.a(_db, "messages_syncmarker");
        if (! _infoMessagesSyncmarker.equals(_existingMessagesSyncmarker)) {
          return new a0_2.b_2(false, "messages_syncmarker(com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker).\n"
                  + " Expected:\n" + _infoMessagesSyncmarker + "\n"
                  + " Found:\n" + _existingMessagesSyncmarker);
        }
        final HashMap<String, g1.e_2.a_2> _columnsMessage = new HashMap<String, g1.e_2.a_2>(13);
        _columnsMessage.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMessage.put("serverId", new g1.e_2.a_2("serverId", "TEXT", false, 0, null, 1));
        _columnsMessage.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 0, null, 1));
        _columnsMessage.put("message", new g1.e_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("notificationType", new g1.e_2.a_2("notificationType", "TEXT", false, 0, null, 1));
        _columnsMessage.put("notificationArg1", new g1.e_2.a_2("notificationArg1", "TEXT", false, 0, null, 1));
        _columnsMessage.put("notificationArg2", new g1.e_2.a_2("notificationArg2", "TEXT", false, 0, null, 1));
        _columnsMessage.put("created", new g1.e_2.a_2("created", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("contact", new g1.e_2.a_2("contact", "TEXT", false, 0, null, 1));
        _columnsMessage.put("updatedId", new g1.e_2.a_2("updatedId", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("syncingState", new g1.e_2.a_2("syncingState", "TEXT", true, 0, null, 1));
        _columnsMessage.put("hasAttachments", new g1.e_2.a_2("hasAttachments", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("deleted", new g1.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysMessage = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesMessage = new HashSet<g1.e_2.d_2>(1);
        _indicesMessage.add(new g1.e_2.d_2("messageServerId", true, Arrays.asList("serverId")));
        final g1.e_2 _infoMessage = new g1.e_2("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final g1.e_2 _existingMessage = g1.e_2.a(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new a0_2.b_2(false, "message(com.quaranix.messenger.android.io.persistence.data.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, g1.e_2.a_2> _columnsMessageAttachment = new HashMap<String, g1.e_2.a_2>(2);
        _columnsMessageAttachment.put("messageId", new g1.e_2.a_2("messageId", "TEXT", true, 1, null, 1));
        _columnsMessageAttachment.put("attachmentId", new g1.e_2.a_2("attachmentId", "TEXT", true, 2, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysMessageAttachment = new HashSet<g1.e_2.b_2>(2);
        _foreignKeysMessageAttachment.add(new g1.e_2.b_2("message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
        _foreignKeysMessageAttachment.add(new g1.e_2.b_2("attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesMessageAttachment = new HashSet<g1.e_2.d_2>(2);
        _indicesMessageAttachment.add(new g1.e_2.d_2("index_message_attachment_messageId", false, Arrays.asList("messageId")));
        _indicesMessageAttachment.add(new g1.e_2.d_2("index_message_attachment_attachmentId", false, Arrays.asList("attachmentId")));
        final g1.e_2 _infoMessageAttachment = new g1.e_2("message_attachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        final g1.e_2 _existingMessageAttachment = g1.e_2.a(_db, "message_attachment");
        if (! _infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new a0_2.b_2(false, "message_attachment(com.quaranix.messenger.android.io.persistence.data.MessageAttachment).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        final HashMap<String, g1.e_2.a_2> _columnsNewColleagues = new HashMap<String, g1.e_2.a_2>(10);
        _columnsNewColleagues.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsNewColleagues.put("joinedTs", new g1.e_2.a_2("joinedTs", "INTEGER", true, 0, null, 1));
        _columnsNewColleagues.put("firstName", new g1.e_2.a_2("firstName", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("lastName", new g1.e_2.a_2("lastName", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("email", new g1.e_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("color", new g1.e_2.a_2("color", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("avatar", new g1.e_2.a_2("avatar", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("displayName", new g1.e_2.a_2("displayName", "TEXT", false, 0, null, 1));
        _columnsNewColleagues.put("displayNameInitials", new g1.e_2.a_2("displayNameInitials", "TEXT", true, 0, null, 1));
        _columnsNewColleagues.put("userHasSeen", new g1.e_2.a_2("userHasSeen", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysNewColleagues = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesNewColleagues = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoNewColleagues = new g1.e_2("newColleagues", _columnsNewColleagues, _foreignKeysNewColleagues, _indicesNewColleagues);
        final g1.e_2 _existingNewColleagues = g1.e_2.a(_db, "newColleagues");
        if (! _infoNewColleagues.equals(_existingNewColleagues)) {
          return new a0_2.b_2(false, "newColleagues(com.quaranix.messenger.android.io.persistence.data.NewColleague).\n"
                  + " Expected:\n" + _infoNewColleagues + "\n"
                  + " Found:\n" + _existingNewColleagues);
        }
        final HashMap<String, g1.e_2.a_2> _columnsSendChannelRead = new HashMap<String, g1.e_2.a_2>(2);
        _columnsSendChannelRead.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 1, null, 1));
        _columnsSendChannelRead.put("contactId", new g1.e_2.a_2("contactId", "TEXT", true, 2, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysSendChannelRead = new HashSet<g1.e_2.b_2>(2);
        _foreignKeysSendChannelRead.add(new g1.e_2.b_2("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysSendChannelRead.add(new g1.e_2.b_2("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesSendChannelRead = new HashSet<g1.e_2.d_2>(2);
        _indicesSendChannelRead.add(new g1.e_2.d_2("index_send_channel_read_channelId", false, Arrays.asList("channelId")));
        _indicesSendChannelRead.add(new g1.e_2.d_2("index_send_channel_read_contactId", false, Arrays.asList("contactId")));
        final g1.e_2 _infoSendChannelRead = new g1.e_2("send_channel_read", _columnsSendChannelRead, _foreignKeysSendChannelRead, _indicesSendChannelRead);
        final g1.e_2 _existingSendChannelRead = g1.e_2.a(_db, "send_channel_read");
        if (! _infoSendChannelRead.equals(_existingSendChannelRead)) {
          return new a0_2.b_2(false, "send_channel_read(com.quaranix.messenger.android.io.persistence.data.SendChannelRead).\n"
                  + " Expected:\n" + _infoSendChannelRead + "\n"
                  + " Found:\n" + _existingSendChannelRead);
        }
        final HashMap<String, g1.e_2.a_2> _columnsUnreadMessageCount = new HashMap<String, g1.e_2.a_2>(3);
        _columnsUnreadMessageCount.put("channelId", new g1.e_2.a_2("channelId", "TEXT", true, 1, null, 1));
        _columnsUnreadMessageCount.put("contactId", new g1.e_2.a_2("contactId", "TEXT", true, 2, null, 1));
        _columnsUnreadMessageCount.put("count", new g1.e_2.a_2("count", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysUnreadMessageCount = new HashSet<g1.e_2.b_2>(2);
        _foreignKeysUnreadMessageCount.add(new g1.e_2.b_2("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysUnreadMessageCount.add(new g1.e_2.b_2("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesUnreadMessageCount = new HashSet<g1.e_2.d_2>(2);
        _indicesUnreadMessageCount.add(new g1.e_2.d_2("index_unread_message_count_channelId", false, Arrays.asList("channelId")));
        _indicesUnreadMessageCount.add(new g1.e_2.d_2("index_unread_message_count_contactId", false, Arrays.asList("contactId")));
        final g1.e_2 _infoUnreadMessageCount = new g1.e_2("unread_message_count", _columnsUnreadMessageCount, _foreignKeysUnreadMessageCount, _indicesUnreadMessageCount);
        final g1.e_2 _existingUnreadMessageCount = g1.e_2.a(_db, "unread_message_count");
        if (! _infoUnreadMessageCount.equals(_existingUnreadMessageCount)) {
          return new a0_2.b_2(false, "unread_message_count(com.quaranix.messenger.android.io.persistence.data.UnreadMessageCount).\n"
                  + " Expected:\n" + _infoUnreadMessageCount + "\n"
                  + " Found:\n" + _existingUnreadMessageCount);
        }
        final HashMap<String, g1.e_2.a_2> _columnsTimeTracking = new HashMap<String, g1.e_2.a_2>(3);
        // An AUTOINCREMENT key is expected here as a not-null INTEGER at key position 1, the same
        // as any other single-column key.
        _columnsTimeTracking.put("id", new g1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTimeTracking.put("startTime", new g1.e_2.a_2("startTime", "INTEGER", true, 0, null, 1));
        _columnsTimeTracking.put("endTime", new g1.e_2.a_2("endTime", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysTimeTracking = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesTimeTracking = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoTimeTracking = new g1.e_2("time_tracking", _columnsTimeTracking, _foreignKeysTimeTracking, _indicesTimeTracking);
        final g1.e_2 _existingTimeTracking = g1.e_2.a(_db, "time_tracking");
        if (! _infoTimeTracking.equals(_existingTimeTracking)) {
          return new a0_2.b_2(false, "time_tracking(com.quaranix.messenger.android.io.persistence.data.TimeTrackingEntity).\n"
                  + " Expected:\n" + _infoTimeTracking + "\n"
                  + " Found:\n" + _existingTimeTracking);
        }
        final HashMap<String, g1.e_2.a_2> _columnsAnalyticsData = new HashMap<String, g1.e_2.a_2>(5);
        _columnsAnalyticsData.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsAnalyticsData.put("eventTime", new g1.e_2.a_2("eventTime", "INTEGER", true, 0, null, 1));
        _columnsAnalyticsData.put("eventType", new g1.e_2.a_2("eventType", "TEXT", true, 0, null, 1));
        _columnsAnalyticsData.put("sentToServer", new g1.e_2.a_2("sentToServer", "INTEGER", true, 0, null, 1));
        _columnsAnalyticsData.put("sentToServerDate", new g1.e_2.a_2("sentToServerDate", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysAnalyticsData = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesAnalyticsData = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoAnalyticsData = new g1.e_2("analytics_data", _columnsAnalyticsData, _foreignKeysAnalyticsData, _indicesAnalyticsData);
        final g1.e_2 _existingAnalyticsData = g1.e_2.a(_db, "analytics_data");
        if (! _infoAnalyticsData.equals(_existingAnalyticsData)) {
          return new a0_2.b_2(false, "analytics_data(com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity).\n"
                  + " Expected:\n" + _infoAnalyticsData + "\n"
                  + " Found:\n" + _existingAnalyticsData);
        }
        final HashMap<String, g1.e_2.a_2> _columnsCustomTranslations = new HashMap<String, g1.e_2.a_2>(2);
        _columnsCustomTranslations.put("id", new g1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsCustomTranslations.put("customTranslation", new g1.e_2.a_2("customTranslation", "TEXT", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysCustomTranslations = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesCustomTranslations = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoCustomTranslations = new g1.e_2("custom_translations", _columnsCustomTranslations, _foreignKeysCustomTranslations, _indicesCustomTranslations);
        final g1.e_2 _existingCustomTranslations = g1.e_2.a(_db, "custom_translations");
        if (! _infoCustomTranslations.equals(_existingCustomTranslations)) {
          return new a0_2.b_2(false, "custom_translations(com.quaranix.messenger.android.io.persistence.data.TranslationsEntity).\n"
                  + " Expected:\n" + _infoCustomTranslations + "\n"
                  + " Found:\n" + _existingCustomTranslations);
        }
        // Reached only when all eighteen tables match.
        return new a0_2.b_2(true, null);
      }

      @Override
      public void e(h1.b_2 _db) {
      }
    }, "ff6503818579d5fdfc5b8bb59592b967", "0f966f17df529b9297f124b06b6e0059");
    // The context is checked before the helper configuration is built. A missing context fails
    // here with an explicit message rather than later during open.
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final h1.c_2.b_2 _sqliteConfig = new h1.c_2.b_2(_context, _name, _openCallback, false);
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public InvalidationTracker e() {
    // No FTS shadow tables or views exist in this schema, so both maps stay empty. Observers are
    // notified only for the tables named below, so a table added to the create step must also be
    // added here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment","attachment_upload","attachment_download","channel","channel_contact","channel_draft","channel_pin","contact","file_upload","messages_syncmarker","message","message_attachment","newColleagues","send_channel_read","unread_message_count","time_tracking","analytics_data","custom_translations");
  }

  // Deletes the rows of every table in one transaction, then checkpoints and vacuums.
  @Override
  public void c() {
    a();
    final h1.b_2 _db = d.c1();
    try {
      a();
      i();
      _db.H("PRAGMA defer_foreign_keys = TRUE");
      // Deleting attachment cascades at once into attachment_download, message_attachment and the
      // attachment_upload rows that reference it. Upload rows with a null attachmentId remain
      // until their own DELETE below.
      _db.H("DELETE FROM `attachment`");
      _db.H("DELETE FROM `attachment_upload`");
      _db.H("DELETE FROM `attachment_download`");
      _db.H("DELETE FROM `channel_contact`");
      _db.H("DELETE FROM `channel_draft`");
      _db.H("DELETE FROM `unread_message_count`");
      // channel is emptied while channel_pin, send_channel_read and attachment_upload still hold
      // rows. This only works because the checks are deferred. Each of those tables is emptied
      // before commit, so the deferred check passes.
      _db.H("DELETE FROM `channel`");
      _db.H("DELETE FROM `channel_pin`");
      _db.H("DELETE FROM `contact`");
      _db.H("DELETE FROM `file_upload`");
      _db.H("DELETE FROM `messages_syncmarker`");
      _db.H("DELETE FROM `message`");
      _db.H("DELETE FROM `message_attachment`");
      _db.H("DELETE FROM `newColleagues`");
      _db.H("DELETE FROM `send_channel_read`");
      // sqlite_sequence is not reset by DELETE, so new time_tracking ids continue after the
      // highest id used before the clear.
      _db.H("DELETE FROM `time_tracking`");
      _db.H("DELETE FROM `analytics_data`");
      _db.H("DELETE FROM `custom_translations`");
      n();
    } finally {
      j();
      _db.i1("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it runs only after the block above
      // and only when this guard passes. VACUUM rebuilds the file so pages freed by the deletes
      // are released.
      if (!_db.n0()) {
        _db.H("VACUUM");
      }
    }
  }

  // Type converters each DAO requires.
  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    // Keys are the DAO interface types, not their implementations. Every entry is empty because no
    // DAO declares a type converter. A DAO that needs one must list it here.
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
    int _messageMarker = MessageDaoImpl.marker;
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChatRoomDao.class, Collections.<Class<?>>emptyList());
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
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The unsynchronized read is the fast path once the DAO exists.
   * The volatile field makes a fully constructed instance visible to other threads, and locking on
   * the database object makes sure only one instance is ever stored per database.
   */
  @Override
  public ChannelReadDao channelReadDao() {
    if (channelReadDao_Impl != null) {
      return channelReadDao_Impl;
    } else {
      synchronized(this) {
        if(channelReadDao_Impl == null) {
          // The second null check under the lock stops two threads that both missed the fast path
          // from building two DAOs.
          channelReadDao_Impl = new ChannelReadDaoImpl(this);
        }
        return channelReadDao_Impl;
      }
    }
  }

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

  @Override
  public MessageDaoWrapper syncMarkerDao() {
    if (syncMarkerDao != null) {
      return syncMarkerDao;
    } else {
      synchronized(this) {
        if(syncMarkerDao == null) {
          // The cached field is typed by the interface MessageDaoWrapper, and the object stored in
          // it is a ComposerScope.
          syncMarkerDao = new ComposerScope(this);
        }
        return syncMarkerDao;
      }
    }
  }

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

  @Override
  public ContactDao draftDao() {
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

  @Override
  public GroupDao2 contactDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          // The field is typed GroupDao2 and is filled with a ChannelDraftDao. This accessor
          // caches into contactDao even though it is named for contacts.
          contactDao = new ChannelDraftDao(this);
        }
        return contactDao;
      }
    }
  }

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

  @Override
  public ChatRoomDao channelDraftDao() {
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

  @Override
  public ContactRepository analyticsDao() {
    if (analyticsDao != null) {
      return analyticsDao;
    } else {
      synchronized(this) {
        if(analyticsDao == null) {
          // Filled with an AppClickHandler and typed as ContactRepository. The field shares its
          // name with this accessor.
          analyticsDao = new AppClickHandler(this);
        }
        return analyticsDao;
      }
    }
  }
}
