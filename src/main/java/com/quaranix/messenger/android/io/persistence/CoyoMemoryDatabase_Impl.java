/*
 * Implements CoyoMemoryDatabase for Room. It builds the SQLite open helper, whose callback
 * creates, drops, opens and validates the cache tables. It also registers those tables with the
 * invalidation tracker, empties them on request, and lazily builds one instance of each DAO. The
 * table set is written out in four places that must agree: createAllTables, dropAllTables,
 * createInvalidationTracker and clearAllTables. Each names video_preview_data, page, communities
 * and file_details, then the MemoryRows tables (createAll() statements when creating, TABLES names
 * everywhere else). Room calls createOpenHelper and createInvalidationTracker during init, and the
 * open callback stores the opened database and starts the tracker before user callbacks run.
 */
package com.quaranix.messenger.android.io.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.persistence.dao.DetailDao;
import app.persistence.dao.VideoPreviewDao;
import app.persistence.dao.PageDao;
import app.persistence.dao.PageDaoImpl;
import app.persistence.dao.CommunityDao;
import app.persistence.dao.CommunityDaoImpl;
import app.persistence.dao.FileDetailsDao;
import app.persistence.dao.FileDetailsDaoImpl;
import app.persistence.dao.AppDao;
import app.persistence.dao.AppDaoImpl;
import app.persistence.dao.ArticleDao;
import app.persistence.dao.LatestBlogArticleDaoImpl;
import app.persistence.dao.MessageDao2;
import app.persistence.dao.PollAnswerDao;
import app.persistence.dao.LatestFilesDao;
import app.persistence.dao.ProfileDao;
import app.persistence.dao.FavoriteDao;
import app.persistence.dao.FavoriteDaoImpl;
import app.persistence.dao.ItemListDao;
import app.persistence.dao.ItemListDaoImpl;
import app.persistence.dao.WikiWidgetDao;
import app.persistence.dao.WikiWidgetDaoImpl;
import app.persistence.dao.ArticleDataDao;
import app.persistence.dao.ArticleDataDaoImpl;
import app.persistence.dao.AttachmentDao;
import app.persistence.dao.CommentDao;
import app.persistence.dao.CommentDaoImpl;
import app.persistence.dao.MemoryRows;
import app.persistence.dao.SenderDaoImpl;
import app.persistence.dao.StubAltDao;
import app.persistence.dao.TimelineItemDao;
import app.persistence.dao.TimelineItemDaoImpl;
import app.persistence.dao.WikiLikeDao;
import app.persistence.dao.WikiArticleDaoImpl;
import app.sync2.CommentRepository;
import dao.AttachmentDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room implementation of {@link CoyoMemoryDatabase}, in the form Room 2.6.1 generates. */
public final class CoyoMemoryDatabase_Impl extends CoyoMemoryDatabase {
  /**
   * Each field holds the DAO its getter builds on first use. volatile makes an instance written
   * under the lock visible to threads that read the field without the lock, and the getters' fast
   * path depends on that.
   */
  private volatile DetailDao _videoPreviewDao;
  private volatile PageDao _pageDao;
  private volatile CommunityDao _communityDao;
  private volatile FileDetailsDao _fileDetailsDao;
  private volatile TimelineItemDao _timelineItemDao;
  private volatile ArticleDataDao _articleDao;
  private volatile WikiLikeDao _wikiArticleDao;
  private volatile StubAltDao _senderDao;
  private volatile CommentDao _commentDao;
  private volatile AttachmentDao _attachmentDao;
  private volatile CommentRepository _commentRepository;
  private volatile AppDao _appDao;
  private volatile ItemListDao _itemListDao;
  private volatile WikiWidgetDao _wikiWidgetDao;
  private volatile FavoriteDao _favoriteDao;
  private volatile ArticleDao _blogArticleDao;

  /**
   * Typed as MessageDao2, the return type of pollAnswerDao(), although a PollAnswerDao is what
   * gets stored here.
   */
  private volatile MessageDao2 _pollAnswerDao;

  private volatile ProfileDao _latestFilesDao;

  /**
   * Room calls this once during init. The helper it returns is the one getOpenHelper() hands out
   * later, including through handle().
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper wraps the delegate below, and Delegate(1) sets the schema version as 1. The
    // first string after the delegate is the identity hash that createAllTables writes into
    // room_master_table. When opening, Room compares the stored hash with it and refuses a
    // database whose hash differs, so the two must be changed together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched, so creation can run against a database
        // that already holds some of these tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_preview_data` (`id` TEXT NOT NULL, `thumbnailUrl` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `page` (`id` TEXT NOT NULL, `slug` TEXT, `typeName` TEXT, `created` INTEGER, `displayNameInitials` TEXT, `displayName` TEXT, `color` TEXT, `modified` INTEGER, `publishDate` INTEGER, `name` TEXT, `description` TEXT, `usedLanguage` TEXT, `defaultLanguage` TEXT, `published` INTEGER, `categories` TEXT, `imageUrls` TEXT NOT NULL, `visibility` TEXT, `autoSubscribeType` TEXT, `userSubscriptionsCount` INTEGER, `pageIsPublic` INTEGER NOT NULL, `appNavigation` TEXT, `topApps` TEXT, `subscribed` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, `adminIds` TEXT, `permissions` TEXT, PRIMARY KEY(`id`))");
        // communities has the composite key (id, localType). The same id can therefore appear once
        // per localType value: one id stored under two different localType values gives two rows,
        // while a second insert with the same pair collides with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `communities` (`id` TEXT NOT NULL, `slug` TEXT, `typeName` TEXT, `created` INTEGER, `displayNameInitials` TEXT, `displayName` TEXT, `color` TEXT, `modified` INTEGER, `publishDate` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `usedLanguage` TEXT, `defaultLanguage` TEXT, `published` INTEGER, `categories` TEXT, `imageUrls` TEXT NOT NULL, `visibility` TEXT, `membershipStatus` TEXT, `communityIsPublic` INTEGER NOT NULL, `appNavigation` TEXT, `topApps` TEXT, `subscribed` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `permissions` TEXT, `localType` TEXT NOT NULL, PRIMARY KEY(`id`, `localType`))");
        // file_details takes its CREATE statement from FileDetailsDaoImpl, so its column list is
        // kept with that DAO and not in this class.
        db.execSQL(FileDetailsDaoImpl.CREATE);
        // Runs each statement that MemoryRows.createAll() returns, in the order given.
        // MemoryRows.TABLES names the tables that the drop, tracker and clear code handle, so both
        // must cover the same tables or a created table would never be dropped, tracked or
        // cleared.
        for (String _create : MemoryRows.createAll()) {
          db.execSQL(_create);
        }
        // room_master_table stores the schema identity. Row 42 is the fixed row Room reads the
        // hash from, and INSERT OR REPLACE keeps exactly one such row however often creation runs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1b0e3c5a2d4e7f8a9b0c1d2e3f4a5b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the same tables that createAllTables makes, then tells the callbacks a destructive
        // migration happened.
        db.execSQL("DROP TABLE IF EXISTS `video_preview_data`");
        db.execSQL("DROP TABLE IF EXISTS `page`");
        db.execSQL("DROP TABLE IF EXISTS `communities`");
        db.execSQL("DROP TABLE IF EXISTS `file_details`");
        for (String _table : MemoryRows.TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks holds the callbacks given to the database builder and can be null when none
        // were added, hence the null check. onDestructiveMigration runs after the drops, so
        // callbacks see the tables already gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this after createAllTables has built the tables, so a callback can insert
        // seed rows into them.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase has to be set before the invalidation tracker is initialised, because the
        // tracker prepares change tracking on this connection. Callbacks therefore receive a
        // database whose changes are already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before a migration runs; onPostMigrate below adds nothing
        // back.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each TableInfo.Column is (name, affinity, notNull, primary-key position, default value,
        // origin), and position 0 means the column is not part of the key. Here id is TEXT NOT
        // NULL at key position 1, and thumbnailUrl is nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsVideoPreviewData = new HashMap<String, TableInfo.Column>(2);
        _columnsVideoPreviewData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPreviewData.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoPreviewData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoPreviewData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoPreviewData = new TableInfo("video_preview_data", _columnsVideoPreviewData, _foreignKeysVideoPreviewData, _indicesVideoPreviewData);
        final TableInfo _existingVideoPreviewData = TableInfo.read(db, "video_preview_data");
        // TableInfo.equals compares columns, foreign keys and indices against what TableInfo.read
        // found in the live table. On a mismatch the result carries both descriptions, and Room
        // fails the open with that message.
        if (!_infoVideoPreviewData.equals(_existingVideoPreviewData)) {
          return new RoomOpenHelper.ValidationResult(false, "video_preview_data(com.quaranix.messenger.android.io.persistence.data.VideoPreviewData).\n"
                  + " Expected:\n" + _infoVideoPreviewData + "\n"
                  + " Found:\n" + _existingVideoPreviewData);
        }
        // 26 columns, one per column in the page CREATE statement. The capacity is only a sizing
        // hint: a wrong number there would not fail the check, but a missing or differing put
        // would.
        final HashMap<String, TableInfo.Column> _columnsPage = new HashMap<String, TableInfo.Column>(26);
        _columnsPage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("usedLanguage", new TableInfo.Column("usedLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("defaultLanguage", new TableInfo.Column("defaultLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Besides id, the page columns declared NOT NULL are imageUrls, pageIsPublic, subscribed
        // and autoSubscribe. Each must be flagged true here exactly as in the CREATE statement, or
        // the comparison fails on every open.
        _columnsPage.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("visibility", new TableInfo.Column("visibility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("autoSubscribeType", new TableInfo.Column("autoSubscribeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("userSubscriptionsCount", new TableInfo.Column("userSubscriptionsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("pageIsPublic", new TableInfo.Column("pageIsPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("appNavigation", new TableInfo.Column("appNavigation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("topApps", new TableInfo.Column("topApps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("autoSubscribe", new TableInfo.Column("autoSubscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("adminIds", new TableInfo.Column("adminIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPage.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPage = new TableInfo("page", _columnsPage, _foreignKeysPage, _indicesPage);
        final TableInfo _existingPage = TableInfo.read(db, "page");
        if (!_infoPage.equals(_existingPage)) {
          return new RoomOpenHelper.ValidationResult(false, "page(com.quaranix.messenger.android.io.persistence.data.Page).\n"
                  + " Expected:\n" + _infoPage + "\n"
                  + " Found:\n" + _existingPage);
        }
        final HashMap<String, TableInfo.Column> _columnsCommunities = new HashMap<String, TableInfo.Column>(25);
        _columnsCommunities.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike in page, name is NOT NULL in communities and is flagged true here, so the page
        // map cannot be reused for this table.
        _columnsCommunities.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("usedLanguage", new TableInfo.Column("usedLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("defaultLanguage", new TableInfo.Column("defaultLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("visibility", new TableInfo.Column("visibility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("membershipStatus", new TableInfo.Column("membershipStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("communityIsPublic", new TableInfo.Column("communityIsPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("appNavigation", new TableInfo.Column("appNavigation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("topApps", new TableInfo.Column("topApps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("memberCount", new TableInfo.Column("memberCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // localType has key position 2, after id at position 1, which reproduces PRIMARY KEY(`id`,
        // `localType`). Swapping the two positions would describe a different key and fail the
        // comparison.
        _columnsCommunities.put("localType", new TableInfo.Column("localType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunities = new TableInfo("communities", _columnsCommunities, _foreignKeysCommunities, _indicesCommunities);
        final TableInfo _existingCommunities = TableInfo.read(db, "communities");
        if (!_infoCommunities.equals(_existingCommunities)) {
          return new RoomOpenHelper.ValidationResult(false, "communities(com.quaranix.messenger.android.io.persistence.data.Community).\n"
                  + " Expected:\n" + _infoCommunities + "\n"
                  + " Found:\n" + _existingCommunities);
        }
        // Reached only when video_preview_data, page and communities all matched their expected
        // descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1b0e3c5a2d4e7f8a9b0c1d2e3f4a5b", "0b6a3f8e2d1c4b5a69788796a5b4c3d2");
    // config.name is passed through unchanged. An in-memory Room builder leaves it null, and a
    // null name makes the SQLite helper open a database with no file behind it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory in the configuration, so the SQLite implementation can be
    // swapped through the builder without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Room calls this during init. The tracker it returns lets observed queries rerun when one of
   * the listed tables changes.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and the tracker watches the
    // listed tables directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker reports changes only on tables in this array. A table that is created but left
    // out would change without notifying observers of queries on it.
    final List<String> _tables = new ArrayList<String>(Arrays.asList("video_preview_data","page","communities","file_details"));
    _tables.addAll(Arrays.asList(MemoryRows.TABLES));
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tables.toArray(new String[0]));
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction. If one fails, setTransactionSuccessful is skipped and
      // endTransaction rolls back every delete already made, leaving the cache as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_preview_data`");
      _db.execSQL("DELETE FROM `page`");
      _db.execSQL("DELETE FROM `communities`");
      _db.execSQL("DELETE FROM `file_details`");
      for (String _table : MemoryRows.TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called inside an outer
      // transaction, the nested endTransaction leaves it open, inTransaction() stays true and
      // VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so Room expects no type converter from the builder for any
    // of them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DetailDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommunityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FileDetailsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TimelineItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ArticleDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WikiLikeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StubAltDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AttachmentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AppDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ItemListDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WikiWidgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FavoriteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ArticleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProfileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set: the schema has a single version and needs no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list, so no automatic migration path is registered for this database.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DetailDao videoPreviewDao() {
    // Fast path: once the field is set, it is read without locking. Otherwise the lock on this and
    // the second null check ensure that racing threads build only one VideoPreviewDao. For
    // example, if threads A and B both see null, A builds the DAO inside the lock, and B enters
    // afterwards, finds it set and returns the same instance.
    if (_videoPreviewDao != null) {
      return _videoPreviewDao;
    } else {
      synchronized(this) {
        if(_videoPreviewDao == null) {
          _videoPreviewDao = new VideoPreviewDao(this);
        }
        return _videoPreviewDao;
      }
    }
  }

  @Override
  public PageDao pageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          // PageDaoImpl is given this database, so its queries run on the same open helper and
          // report to the same invalidation tracker.
          _pageDao = new PageDaoImpl(this);
        }
        return _pageDao;
      }
    }
  }

  @Override
  public CommunityDao communityDao() {
    if (_communityDao != null) {
      return _communityDao;
    } else {
      synchronized(this) {
        if(_communityDao == null) {
          _communityDao = new CommunityDaoImpl(this);
        }
        return _communityDao;
      }
    }
  }

  @Override
  public FileDetailsDao fileDetailsDao() {
    if (_fileDetailsDao != null) {
      return _fileDetailsDao;
    } else {
      synchronized(this) {
        if(_fileDetailsDao == null) {
          _fileDetailsDao = new FileDetailsDaoImpl(this);
        }
        return _fileDetailsDao;
      }
    }
  }

  @Override
  public TimelineItemDao timelineItemDao() {
    if (_timelineItemDao != null) {
      return _timelineItemDao;
    } else {
      synchronized(this) {
        if(_timelineItemDao == null) {
          // This instance also serves CoyoMemoryDatabase.timelineLikeDao(), which returns
          // timelineItemDao(), so timeline items and their likes go through one object.
          _timelineItemDao = new TimelineItemDaoImpl(this);
        }
        return _timelineItemDao;
      }
    }
  }

  @Override
  public ArticleDataDao articleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          // likeCountDao() returns articleDao(), so this one ArticleDataDaoImpl serves both
          // ArticleDataDao and LikeCountDao callers.
          _articleDao = new ArticleDataDaoImpl(this);
        }
        return _articleDao;
      }
    }
  }

  @Override
  public WikiLikeDao wikiArticleDao() {
    if (_wikiArticleDao != null) {
      return _wikiArticleDao;
    } else {
      synchronized(this) {
        if(_wikiArticleDao == null) {
          _wikiArticleDao = new WikiArticleDaoImpl(this);
        }
        return _wikiArticleDao;
      }
    }
  }

  @Override
  public StubAltDao senderDao() {
    if (_senderDao != null) {
      return _senderDao;
    } else {
      synchronized(this) {
        if(_senderDao == null) {
          _senderDao = new SenderDaoImpl(this);
        }
        return _senderDao;
      }
    }
  }

  @Override
  public CommentDao commentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDaoImpl(this);
        }
        return _commentDao;
      }
    }
  }

  @Override
  public AttachmentDao attachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          // The implementation comes from package dao, while the AttachmentDao interface it is
          // stored as lives in app.persistence.dao.
          _attachmentDao = new AttachmentDaoImpl(this);
        }
        return _attachmentDao;
      }
    }
  }

  @Override
  public CommentRepository commentRepository() {
    if (_commentRepository != null) {
      return _commentRepository;
    } else {
      synchronized(this) {
        if(_commentRepository == null) {
          // Built as an anonymous subclass with an empty body, so CommentRepository's own methods
          // run unchanged. It is cached and locked exactly like the DAOs.
          _commentRepository = new CommentRepository(this) { };
        }
        return _commentRepository;
      }
    }
  }

  @Override
  public AppDao appDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDaoImpl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public ItemListDao itemListDao() {
    if (_itemListDao != null) {
      return _itemListDao;
    } else {
      synchronized(this) {
        if(_itemListDao == null) {
          _itemListDao = new ItemListDaoImpl(this);
        }
        return _itemListDao;
      }
    }
  }

  @Override
  public WikiWidgetDao wikiWidgetDao() {
    if (_wikiWidgetDao != null) {
      return _wikiWidgetDao;
    } else {
      synchronized(this) {
        if(_wikiWidgetDao == null) {
          _wikiWidgetDao = new WikiWidgetDaoImpl(this);
        }
        return _wikiWidgetDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public ArticleDao blogArticleDao() {
    if (_blogArticleDao != null) {
      return _blogArticleDao;
    } else {
      synchronized(this) {
        if(_blogArticleDao == null) {
          // The instance is a LatestBlogArticleDaoImpl, stored as ArticleDao under the name
          // blogArticleDao.
          _blogArticleDao = new LatestBlogArticleDaoImpl(this);
        }
        return _blogArticleDao;
      }
    }
  }

  @Override
  public MessageDao2 pollAnswerDao() {
    if (_pollAnswerDao != null) {
      return _pollAnswerDao;
    } else {
      synchronized(this) {
        if(_pollAnswerDao == null) {
          // PollAnswerDao is the class built to serve as the MessageDao2 instance.
          _pollAnswerDao = new PollAnswerDao(this);
        }
        return _pollAnswerDao;
      }
    }
  }

  @Override
  public ProfileDao latestFilesDao() {
    if (_latestFilesDao != null) {
      return _latestFilesDao;
    } else {
      synchronized(this) {
        if(_latestFilesDao == null) {
          // LatestFilesDao is the class built to serve as the ProfileDao instance.
          _latestFilesDao = new LatestFilesDao(this);
        }
        return _latestFilesDao;
      }
    }
  }
}
