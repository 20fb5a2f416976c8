/*
 * Keeps Page records in the SQLite table `page` through Room and turns each Page into a row and
 * back again. Writes go through an insertion adapter that uses INSERT OR IGNORE and an update
 * adapter keyed on `id`, and both bind the same 26 columns in the same order, using
 * SenderConverters to turn nested lists and objects into strings. Reads map each cursor row back
 * into a Page with the same converters, so the to- and from-conversions must stay matched. Each
 * write runs in its own transaction, and upsert nests insert and update inside an outer one. Reads
 * come as a one-shot suspend lookup, a Flow that re-queries whenever `page` changes, row counts
 * and a paging factory ordered by publish date.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Page;

import app.data.SenderConverters;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of PageDao; the later methods in the class are thin aliases that
 * forward to the generated query methods.
 */
public final class PageDaoImpl extends PageDao {
   /**
    * Database that every statement, transaction and query in this class runs against; the adapters
    * and shared statements are bound to this same instance.
    */
   public final RoomDatabase __db;
   /**
    * Builds and runs the INSERT OR IGNORE statement, so an insert that hits a constraint conflict
    * writes nothing instead of throwing.
    */
   public final EntityInsertionAdapter<Page> __insertionAdapterOfPage;
   /**
    * Builds and runs the UPDATE OR ABORT statement that rewrites every column of the row whose
    * `id` matches the entity's id.
    */
   public final EntityDeletionOrUpdateAdapter<Page> __updateAdapterOfPage;
   /**
    * Reusable statement that clears the whole table; deleteAll acquires it and must release it
    * afterwards.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   /**
    * Reusable statement that changes only the subscription flag and subscriber count of one row,
    * so a full Page is not needed for that change.
    */
   public final SharedSQLiteStatement __preparedStmtOfUpdateSubscription;
   /**
    * One converter instance is shared by both adapters and by the read callables, so the string
    * form written for a nested value is the same form parsed back on read.
    */
   public final SenderConverters converters = new SenderConverters();

   /**
    * All four statement holders are created once here and reused for the life of the DAO; their
    * SQL text is only built when they are first used.
    */
   public PageDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // The column list and the `?` placeholders are positional: bind() must set index N to the
      // N-th column named here, so adding or reordering a column means changing both places
      // together.
      this.__insertionAdapterOfPage = new EntityInsertionAdapter<Page>(__db) {
         @Override
         public String createQuery() {
            // OR IGNORE makes a conflicting insert a silent no-op, and upsert depends on that to
            // detect an existing row and switch to an update.
            return "INSERT OR IGNORE INTO `page` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`autoSubscribeType`,`userSubscriptionsCount`,`pageIsPublic`,`appNavigation`,`topApps`,`subscribed`,`autoSubscribe`,`adminIds`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Copies each Page field into its placeholder; a null Java value becomes SQL NULL, and
         // the text or long variant is chosen by the field's type.
         @Override
         public void bind(SupportSQLiteStatement statement, Page entity) {
            // Index 1 is `id`, the same key the update adapter and the lookup queries match on.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }

            if (entity.getSlug() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getSlug());
            }

            if (entity.getTypeName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getTypeName());
            }

            if (entity.getCreated() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getCreated());
            }

            if (entity.getDisplayNameInitials() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getDisplayNameInitials());
            }

            if (entity.getDisplayName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDisplayName());
            }

            if (entity.getColor() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getColor());
            }

            if (entity.getModified() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.getModified());
            }

            if (entity.getPublishDate() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getPublishDate());
            }

            if (entity.getName() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getName());
            }

            if (entity.getDescription() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getDescription());
            }

            if (entity.getUsedLanguage() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getUsedLanguage());
            }

            if (entity.getDefaultLanguage() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getDefaultLanguage());
            }

            // `published` is a nullable Boolean, so it keeps three states: null stays NULL, true
            // is stored as 1 and false as 0. Reads turn any non-zero value back into true.
            Integer _tmpPublished = null;
            Boolean _tmpPublishedValue = entity.getPublished();
            if (_tmpPublishedValue != null) {
               _tmpPublished = _tmpPublishedValue ? 1 : 0;
            }

            // Binding NULL here instead of 0 keeps an unknown publish state apart from an explicit
            // false.
            if (_tmpPublished == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, _tmpPublished);
            }

            // Nested lists are stored as a single text column produced by the converter; when the
            // converter yields null the column is stored as NULL.
            String _tmpCategories = converters.fromCategoryList(entity.getCategories());
            if (_tmpCategories == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, _tmpCategories);
            }

            // Image URLs are bound as text directly, with no null branch unlike the other
            // converted columns.
            String _tmpImageUrls = converters.fromImageUrls(entity.getImageUrls());
            statement.bindString(16, _tmpImageUrls);
            if (entity.getVisibility() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getVisibility());
            }

            if (entity.getAutoSubscribeType() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getAutoSubscribeType());
            }

            if (entity.getUserSubscriptionsCount() == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, entity.getUserSubscriptionsCount());
            }

            // pageIsPublic, subscribed and autoSubscribe are primitive booleans, so they are
            // always stored as 1 or 0 and never as NULL.
            long _tmpPageIsPublic = entity.getPageIsPublic() ? 1L : 0L;
            statement.bindLong(20, _tmpPageIsPublic);
            String _tmpAppNavigation = converters.fromAppNavigationList(entity.getAppNavigation());
            if (_tmpAppNavigation == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, _tmpAppNavigation);
            }

            String _tmpTopApps = converters.fromAppResponseList(entity.getTopApps());
            if (_tmpTopApps == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, _tmpTopApps);
            }

            // Example: a Page with subscribed true and autoSubscribe false binds 1 at index 23 and
            // 0 at index 24.
            long _tmpSubscribed = entity.getSubscribed() ? 1L : 0L;
            statement.bindLong(23, _tmpSubscribed);
            long _tmpAutoSubscribe = entity.getAutoSubscribe() ? 1L : 0L;
            statement.bindLong(24, _tmpAutoSubscribe);
            // Admin ids are a string list flattened to one text value by the converter, and
            // toStringList is the read-side counterpart.
            String _tmpAdminIds = converters.fromStringList(entity.getAdminIds());
            if (_tmpAdminIds == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, _tmpAdminIds);
            }

            // Permissions are serialized as a whole object into column 26, the last column in the
            // SET and VALUES lists.
            String _tmpPermissions = converters.fromPermissionsResponse(entity.getPermissions());
            if (_tmpPermissions == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, _tmpPermissions);
            }

         }
      };
      new AtomicBoolean(false);
      // Uses the same 26-column bind as insertion, plus one extra placeholder for the WHERE
      // clause, so the two adapters must be kept in step.
      this.__updateAdapterOfPage = new EntityDeletionOrUpdateAdapter<Page>(__db) {
         @Override
         public String createQuery() {
            // OR ABORT means a constraint violation throws and aborts the statement; because
            // update() then leaves its transaction without marking success, the change is rolled
            // back. A Page whose id matches no row updates nothing.
            return "UPDATE OR ABORT `page` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`autoSubscribeType` = ?,`userSubscriptionsCount` = ?,`pageIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`autoSubscribe` = ?,`adminIds` = ?,`permissions` = ? WHERE `id` = ?";
         }

         // Indexes 1 to 26 mirror the insertion bind exactly; index 27 repeats the id so the row
         // being rewritten is the one with the entity's own id.
         @Override
         public void bind(SupportSQLiteStatement statement, Page entity) {
            // `id` is also written back in the SET list; since the WHERE clause uses the same
            // value, the key of the row does not change.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }

            if (entity.getSlug() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getSlug());
            }

            if (entity.getTypeName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getTypeName());
            }

            if (entity.getCreated() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getCreated());
            }

            if (entity.getDisplayNameInitials() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getDisplayNameInitials());
            }

            if (entity.getDisplayName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDisplayName());
            }

            if (entity.getColor() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getColor());
            }

            if (entity.getModified() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, entity.getModified());
            }

            if (entity.getPublishDate() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getPublishDate());
            }

            if (entity.getName() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getName());
            }

            if (entity.getDescription() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getDescription());
            }

            if (entity.getUsedLanguage() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getUsedLanguage());
            }

            if (entity.getDefaultLanguage() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getDefaultLanguage());
            }

            // Same three-state mapping of `published` as on insert: null, 1 or 0.
            Integer _tmpPublished = null;
            Boolean _tmpPublishedValue = entity.getPublished();
            if (_tmpPublishedValue != null) {
               _tmpPublished = _tmpPublishedValue ? 1 : 0;
            }

            if (_tmpPublished == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, _tmpPublished);
            }

            String _tmpCategories = converters.fromCategoryList(entity.getCategories());
            if (_tmpCategories == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, _tmpCategories);
            }

            String _tmpImageUrls = converters.fromImageUrls(entity.getImageUrls());
            statement.bindString(16, _tmpImageUrls);
            if (entity.getVisibility() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getVisibility());
            }

            if (entity.getAutoSubscribeType() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getAutoSubscribeType());
            }

            if (entity.getUserSubscriptionsCount() == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, entity.getUserSubscriptionsCount());
            }

            // Primitive booleans are written as 1 or 0 in the same way as on insert.
            long _tmpPageIsPublic = entity.getPageIsPublic() ? 1L : 0L;
            statement.bindLong(20, _tmpPageIsPublic);
            String _tmpAppNavigation = converters.fromAppNavigationList(entity.getAppNavigation());
            if (_tmpAppNavigation == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, _tmpAppNavigation);
            }

            String _tmpTopApps = converters.fromAppResponseList(entity.getTopApps());
            if (_tmpTopApps == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, _tmpTopApps);
            }

            long _tmpSubscribed = entity.getSubscribed() ? 1L : 0L;
            statement.bindLong(23, _tmpSubscribed);
            long _tmpAutoSubscribe = entity.getAutoSubscribe() ? 1L : 0L;
            statement.bindLong(24, _tmpAutoSubscribe);
            String _tmpAdminIds = converters.fromStringList(entity.getAdminIds());
            if (_tmpAdminIds == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, _tmpAdminIds);
            }

            String _tmpPermissions = converters.fromPermissionsResponse(entity.getPermissions());
            if (_tmpPermissions == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, _tmpPermissions);
            }

            // WHERE `id` = ?
            if (entity.getId() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getId());
            }

         }
      };
      // Removes every row with no WHERE clause, so it also clears rows a running Flow or paging
      // source is showing, and those readers are invalidated.
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM page";
         }
      };
      // Placeholder order is subscribed, then userSubscriptionsCount, then id; updateSubscription
      // binds them in exactly that order.
      this.__preparedStmtOfUpdateSubscription = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "UPDATE page SET subscribed = ?, userSubscriptionsCount = ?  WHERE id = ?";
         }
      };
   }

   /**
    * Inserts one page and returns the new row id, or -1 when OR IGNORE skipped it because of a
    * conflict.
    */
   @Override
   public long insert(Page obj) {
      Page entity = (Page) obj;
      // Room raises an error here if the calling thread is inside a coroutine-based transaction,
      // since this blocking call would otherwise run outside it.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long _result;
      try {
         // The returned id is what upsert compares against -1 to decide whether an update is
         // needed.
         _result = this.__insertionAdapterOfPage.insertAndReturnId(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         // endTransaction always runs; without setTransactionSuccessful having been reached, an
         // exception from the insert rolls the write back.
         this.__db.endTransaction();
      }

      return _result;
   }

   /**
    * Inserts the whole list in one transaction and returns one id per entity in list order, with
    * -1 for each entity that was ignored. An empty list returns an empty list.
    */
   @Override
   public List<Long> insertAll(final List<? extends Page> entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      List<Long> _result;
      try {
         // A failure part-way through throws before success is marked, so none of the list's rows
         // are kept.
         _result = this.__insertionAdapterOfPage.insertAndReturnIdsList(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   /**
    * Rewrites the stored row matching the page's id, inside its own transaction.
    */
   @Override
   public void update(Page obj) {
      Page entity = (Page) obj;
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // handle's affected-row count is discarded, so the caller cannot tell whether a matching
         // row existed.
         this.__updateAdapterOfPage.handle(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Updates each page in the list inside one transaction, so either all rows change or, on an
    * exception, none do.
    */
   @Override
   public void updateAll(final List<? extends Page> entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // handleMultiple runs the same UPDATE once per entity, each matched by that entity's own
         // id.
         this.__updateAdapterOfPage.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   // Inserts the page and falls back to an update when a row with the same id already exists.
   @Override
   public Object upsert(Page obj) {
      // Works on the same object it was given and returns it unchanged as the Object result.
      Page entity = (Page) obj;
      // The outer transaction wraps the insert and the fallback update, so another writer cannot
      // slip in between the two steps. The nested begin/end calls in insert and update only commit
      // when this outer block marks success.
      this.__db.beginTransaction();

      try {
         // Example: if a row with this page's id is already stored, the OR IGNORE insert returns
         // -1 and the row is rewritten by update; a fresh id returns a positive row id and the
         // update is skipped.
         if (this.insert(entity) == -1L) {
            this.update(entity);
         }

         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      // Returns the input entity, not a reloaded row, so fields set by the database are not
      // reflected in it.
      return entity;
   }

   /**
    * Runs the inherited upsertAll inside one transaction, so the whole batch commits or rolls back
    * together.
    */
   @Override
   public List<Page> upsertAll(final List<? extends Page> entities) {
      this.__db.beginTransaction();

      try {
         // Any per-entity transactions opened by the inherited logic nest inside this one and
         // commit only when it succeeds.
         super.upsertAll(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      // Hands back the same list it was given, cast to List<Page>; the elements are the caller's
      // objects.
      return (List<Page>) entities;
   }

   /**
    * Deletes every page and returns how many rows were removed, 0 for an empty table.
    */
   @Override
   public int deleteAll() {
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is acquired before the transaction opens and returned to the holder
      // in finally, so it is released even when the delete throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.beginTransaction();

      int _result;
      try {
         // executeUpdateDelete returns the number of rows the DELETE affected, which becomes the
         // method's result.
         _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Release comes after endTransaction so the statement is not handed to another caller
         // while this transaction is still open.
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }

      return _result;
   }

   /**
    * Changes only the subscription flag and subscriber count of one page, leaving every other
    * column as it is.
    */
   @Override
   public void updateSubscription(final String pageId, final boolean subscribed, final long userSubscriptionsCount) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSubscription.acquire();
      // Example: subscribed true with userSubscriptionsCount 42 binds 1 to placeholder 1 and 42 to
      // placeholder 2.
      long _tmp = subscribed ? 1L : 0L;
      _stmt.bindLong(1, _tmp);
      _stmt.bindLong(2, userSubscriptionsCount);
      // A null pageId binds NULL, and since `id = NULL` is never true in SQL, no row is updated.
      if (pageId == null) {
         _stmt.bindNull(3);
      } else {
         _stmt.bindString(3, pageId);
      }

      // Binding is done before the transaction opens; only the execute runs inside it.
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // The statement is returned for reuse whether or not the update succeeded.
         this.__preparedStmtOfUpdateSubscription.release(_stmt);
      }

   }

   /**
    * Suspending lookup by exact id that completes with the Page, or with null when no row has that
    * id.
    */
   @Override
   public Object getById(final String id, final Continuation<? super Page> $completion) {
      // The query holds one bind argument; it is acquired from Room's pool here and released
      // inside the callable once the read finishes.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page WHERE id = ?", 1);
      if (id == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, id);
      }

      // The signal is passed both to CoroutinesRoom.execute and to the query, so cancelling the
      // calling coroutine can cancel the running query.
      CancellationSignal _cancellationSignal = new CancellationSignal();
      // The second argument, false, runs the callable without wrapping it in a transaction; it
      // runs off the caller's thread on Room's query executor.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Page>() {
         @Override
         public Page call() throws Exception {
            // Room's copy-cursor flag is false, so the cursor is read directly and closed in the
            // finally block below.
            Cursor _cursor = DBUtil.query(PageDaoImpl.this.__db, _statement, false, _cancellationSignal);
            Page _result;
            try {
               // Columns are found by name because the query is SELECT *; a missing column throws,
               // so renaming a column here without changing the table fails at read time.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
               int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
               int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
               int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
               int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
               int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
               int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
               int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
               int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
               int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
               int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
               int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
               int _cursorIndexOfAutoSubscribeType = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribeType");
               int _cursorIndexOfUserSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionsCount");
               int _cursorIndexOfPageIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIsPublic");
               int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
               int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
               int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
               int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
               int _cursorIndexOfAdminIds = CursorUtil.getColumnIndexOrThrow(_cursor, "adminIds");
               int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
               // Only the first row is mapped; if the cursor is empty the result is null.
               if (_cursor.moveToFirst()) {
                  String _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getString(_cursorIndexOfId);
                  }

                  String _tmpSlug;
                  if (_cursor.isNull(_cursorIndexOfSlug)) {
                     _tmpSlug = null;
                  } else {
                     _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                  }

                  String _tmpTypeName;
                  if (_cursor.isNull(_cursorIndexOfTypeName)) {
                     _tmpTypeName = null;
                  } else {
                     _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                  }

                  Long _tmpCreated;
                  if (_cursor.isNull(_cursorIndexOfCreated)) {
                     _tmpCreated = null;
                  } else {
                     _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                  }

                  String _tmpDisplayNameInitials;
                  if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
                     _tmpDisplayNameInitials = null;
                  } else {
                     _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
                  }

                  String _tmpDisplayName;
                  if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                     _tmpDisplayName = null;
                  } else {
                     _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                  }

                  String _tmpColor;
                  if (_cursor.isNull(_cursorIndexOfColor)) {
                     _tmpColor = null;
                  } else {
                     _tmpColor = _cursor.getString(_cursorIndexOfColor);
                  }

                  Long _tmpModified;
                  if (_cursor.isNull(_cursorIndexOfModified)) {
                     _tmpModified = null;
                  } else {
                     _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                  }

                  Long _tmpPublishDate;
                  if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                     _tmpPublishDate = null;
                  } else {
                     _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpDescription;
                  if (_cursor.isNull(_cursorIndexOfDescription)) {
                     _tmpDescription = null;
                  } else {
                     _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                  }

                  String _tmpUsedLanguage;
                  if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
                     _tmpUsedLanguage = null;
                  } else {
                     _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
                  }

                  String _tmpDefaultLanguage;
                  if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
                     _tmpDefaultLanguage = null;
                  } else {
                     _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
                  }

                  // `published` is read as a nullable Integer first so that NULL can be kept apart
                  // from 0 before turning it into a Boolean.
                  Integer _tmpPublished;
                  if (_cursor.isNull(_cursorIndexOfPublished)) {
                     _tmpPublished = null;
                  } else {
                     _tmpPublished = _cursor.getInt(_cursorIndexOfPublished);
                  }

                  // Example: stored NULL gives null, 0 gives false, and 1 or any other non-zero
                  // value gives true.
                  Boolean _tmp;
                  if (_tmpPublished == null) {
                     _tmp = null;
                  } else {
                     _tmp = _tmpPublished != 0;
                  }

                  String _tmpCategories;
                  if (_cursor.isNull(_cursorIndexOfCategories)) {
                     _tmpCategories = null;
                  } else {
                     _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                  }

                  // The converter receives the raw text, including null, and is responsible for
                  // handling a NULL column.
                  List<Category> _convertedCategories = PageDaoImpl.this.converters.toCategoryList(_tmpCategories);
                  String _tmpImageUrls;
                  if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                     _tmpImageUrls = null;
                  } else {
                     _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
                  }

                  ImageUrls _convertedImageUrls = PageDaoImpl.this.converters.toImageUrls(_tmpImageUrls);
                  String _tmpVisibility;
                  if (_cursor.isNull(_cursorIndexOfVisibility)) {
                     _tmpVisibility = null;
                  } else {
                     _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
                  }

                  String _tmpAutoSubscribeType;
                  if (_cursor.isNull(_cursorIndexOfAutoSubscribeType)) {
                     _tmpAutoSubscribeType = null;
                  } else {
                     _tmpAutoSubscribeType = _cursor.getString(_cursorIndexOfAutoSubscribeType);
                  }

                  Long _tmpUserSubscriptionsCount;
                  if (_cursor.isNull(_cursorIndexOfUserSubscriptionsCount)) {
                     _tmpUserSubscriptionsCount = null;
                  } else {
                     _tmpUserSubscriptionsCount = _cursor.getLong(_cursorIndexOfUserSubscriptionsCount);
                  }

                  // Non-nullable booleans are read with getInt and treated as true for any
                  // non-zero value, matching the 1 or 0 written by the adapters.
                  boolean _tmpPageIsPublic;
                  if (_cursor.getInt(_cursorIndexOfPageIsPublic) != 0) {
                     _tmpPageIsPublic = true;
                  } else {
                     _tmpPageIsPublic = false;
                  }

                  String _tmpAppNavigation;
                  if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
                     _tmpAppNavigation = null;
                  } else {
                     _tmpAppNavigation = _cursor.getString(_cursorIndexOfAppNavigation);
                  }

                  List<AppNavigation> _convertedAppNavigation = PageDaoImpl.this.converters.toAppNavigationList(_tmpAppNavigation);
                  String _tmpTopApps;
                  if (_cursor.isNull(_cursorIndexOfTopApps)) {
                     _tmpTopApps = null;
                  } else {
                     _tmpTopApps = _cursor.getString(_cursorIndexOfTopApps);
                  }

                  List<AppResponse> _convertedTopApps = PageDaoImpl.this.converters.toAppResponseList(_tmpTopApps);
                  boolean _tmpSubscribed;
                  if (_cursor.getInt(_cursorIndexOfSubscribed) != 0) {
                     _tmpSubscribed = true;
                  } else {
                     _tmpSubscribed = false;
                  }

                  boolean _tmpAutoSubscribe;
                  if (_cursor.getInt(_cursorIndexOfAutoSubscribe) != 0) {
                     _tmpAutoSubscribe = true;
                  } else {
                     _tmpAutoSubscribe = false;
                  }

                  String _tmpAdminIds;
                  if (_cursor.isNull(_cursorIndexOfAdminIds)) {
                     _tmpAdminIds = null;
                  } else {
                     _tmpAdminIds = _cursor.getString(_cursorIndexOfAdminIds);
                  }

                  List<String> _convertedAdminIds = PageDaoImpl.this.converters.toStringList(_tmpAdminIds);
                  String _tmpPermissions;
                  if (_cursor.isNull(_cursorIndexOfPermissions)) {
                     _tmpPermissions = null;
                  } else {
                     _tmpPermissions = _cursor.getString(_cursorIndexOfPermissions);
                  }

                  PermissionsResponse _convertedPermissions = PageDaoImpl.this.converters.toPermissionsResponse(_tmpPermissions);
                  // Constructor arguments follow the Page constructor's order, which is not the
                  // same thing as the column order, so each is passed from its named temporary.
                  _result = new Page(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmp, _convertedCategories, _convertedImageUrls, _tmpVisibility, _tmpAutoSubscribeType, _tmpUserSubscriptionsCount, _tmpPageIsPublic, _convertedAppNavigation, _convertedTopApps, _tmpSubscribed, _tmpAutoSubscribe, _convertedAdminIds, _convertedPermissions);
               } else {
                  // No matching row gives a null Page, which the suspend call delivers to the
                  // caller.
                  _result = null;
               }
            } finally {
               // The cursor is closed and the query returned to the pool on every path; this
               // callable runs only once, so releasing here is allowed.
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Blocking count of all rows in `page`, read from the single COUNT(*) column.
    */
   @Override
   public int getCount() {
      // The query has no bind arguments, so it is acquired with a count of 0.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM page", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);

      int _result;
      try {
         // COUNT(*) yields one row even for an empty table, so an empty table still reads 0 from
         // that row; the else branch only covers a cursor with no rows at all.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns a Flow that emits the page whose id or slug equals the argument, and emits again
    * whenever the `page` table changes.
    */
   @Override
   public Flow<Page> observeById(final String id) {
      // The same argument is matched against both `id` and `slug`, so callers can pass either one.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page WHERE id = ? OR slug = ?", 2);
      if (id == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, id);
      }

      // Both placeholders get the same value; a null argument binds NULL to both and matches no
      // row, so the flow emits null.
      if (id == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, id);
      }

      // Room re-runs the callable each time the `page` table is invalidated by a write through
      // this database, so every insert, update or delete on any page triggers a fresh query.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"page"}, new Callable<Page>() {
         @Override
         public Page call() throws Exception {
            // Each emission opens a new cursor on the same bound statement; no cancellation signal
            // is passed because the flow's collector controls the lifetime.
            Cursor _cursor = DBUtil.query(PageDaoImpl.this.__db, _statement, false, (CancellationSignal)null);

            Page _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
               int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
               int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
               int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
               int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
               int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
               int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
               int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
               int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
               int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
               int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
               int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
               int _cursorIndexOfAutoSubscribeType = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribeType");
               int _cursorIndexOfUserSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionsCount");
               int _cursorIndexOfPageIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIsPublic");
               int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
               int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
               int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
               int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
               int _cursorIndexOfAdminIds = CursorUtil.getColumnIndexOrThrow(_cursor, "adminIds");
               int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
               // If both an id and a slug match different rows, only the first row the cursor
               // yields is emitted; the query has no ORDER BY to fix which one that is.
               if (_cursor.moveToFirst()) {
                  String _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getString(_cursorIndexOfId);
                  }

                  String _tmpSlug;
                  if (_cursor.isNull(_cursorIndexOfSlug)) {
                     _tmpSlug = null;
                  } else {
                     _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                  }

                  String _tmpTypeName;
                  if (_cursor.isNull(_cursorIndexOfTypeName)) {
                     _tmpTypeName = null;
                  } else {
                     _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                  }

                  Long _tmpCreated;
                  if (_cursor.isNull(_cursorIndexOfCreated)) {
                     _tmpCreated = null;
                  } else {
                     _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                  }

                  String _tmpDisplayNameInitials;
                  if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
                     _tmpDisplayNameInitials = null;
                  } else {
                     _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
                  }

                  String _tmpDisplayName;
                  if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                     _tmpDisplayName = null;
                  } else {
                     _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                  }

                  String _tmpColor;
                  if (_cursor.isNull(_cursorIndexOfColor)) {
                     _tmpColor = null;
                  } else {
                     _tmpColor = _cursor.getString(_cursorIndexOfColor);
                  }

                  Long _tmpModified;
                  if (_cursor.isNull(_cursorIndexOfModified)) {
                     _tmpModified = null;
                  } else {
                     _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                  }

                  Long _tmpPublishDate;
                  if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                     _tmpPublishDate = null;
                  } else {
                     _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpDescription;
                  if (_cursor.isNull(_cursorIndexOfDescription)) {
                     _tmpDescription = null;
                  } else {
                     _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                  }

                  String _tmpUsedLanguage;
                  if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
                     _tmpUsedLanguage = null;
                  } else {
                     _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
                  }

                  String _tmpDefaultLanguage;
                  if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
                     _tmpDefaultLanguage = null;
                  } else {
                     _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
                  }

                  Integer _tmpPublished;
                  if (_cursor.isNull(_cursorIndexOfPublished)) {
                     _tmpPublished = null;
                  } else {
                     _tmpPublished = _cursor.getInt(_cursorIndexOfPublished);
                  }

                  Boolean _tmp;
                  if (_tmpPublished == null) {
                     _tmp = null;
                  } else {
                     _tmp = _tmpPublished != 0;
                  }

                  String _tmpCategories;
                  if (_cursor.isNull(_cursorIndexOfCategories)) {
                     _tmpCategories = null;
                  } else {
                     _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
                  }

                  List<Category> _convertedCategories = PageDaoImpl.this.converters.toCategoryList(_tmpCategories);
                  String _tmpImageUrls;
                  if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                     _tmpImageUrls = null;
                  } else {
                     _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
                  }

                  ImageUrls _convertedImageUrls = PageDaoImpl.this.converters.toImageUrls(_tmpImageUrls);
                  String _tmpVisibility;
                  if (_cursor.isNull(_cursorIndexOfVisibility)) {
                     _tmpVisibility = null;
                  } else {
                     _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
                  }

                  String _tmpAutoSubscribeType;
                  if (_cursor.isNull(_cursorIndexOfAutoSubscribeType)) {
                     _tmpAutoSubscribeType = null;
                  } else {
                     _tmpAutoSubscribeType = _cursor.getString(_cursorIndexOfAutoSubscribeType);
                  }

                  Long _tmpUserSubscriptionsCount;
                  if (_cursor.isNull(_cursorIndexOfUserSubscriptionsCount)) {
                     _tmpUserSubscriptionsCount = null;
                  } else {
                     _tmpUserSubscriptionsCount = _cursor.getLong(_cursorIndexOfUserSubscriptionsCount);
                  }

                  boolean _tmpPageIsPublic;
                  if (_cursor.getInt(_cursorIndexOfPageIsPublic) != 0) {
                     _tmpPageIsPublic = true;
                  } else {
                     _tmpPageIsPublic = false;
                  }

                  String _tmpAppNavigation;
                  if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
                     _tmpAppNavigation = null;
                  } else {
                     _tmpAppNavigation = _cursor.getString(_cursorIndexOfAppNavigation);
                  }

                  List<AppNavigation> _convertedAppNavigation = PageDaoImpl.this.converters.toAppNavigationList(_tmpAppNavigation);
                  String _tmpTopApps;
                  if (_cursor.isNull(_cursorIndexOfTopApps)) {
                     _tmpTopApps = null;
                  } else {
                     _tmpTopApps = _cursor.getString(_cursorIndexOfTopApps);
                  }

                  List<AppResponse> _convertedTopApps = PageDaoImpl.this.converters.toAppResponseList(_tmpTopApps);
                  boolean _tmpSubscribed;
                  if (_cursor.getInt(_cursorIndexOfSubscribed) != 0) {
                     _tmpSubscribed = true;
                  } else {
                     _tmpSubscribed = false;
                  }

                  boolean _tmpAutoSubscribe;
                  if (_cursor.getInt(_cursorIndexOfAutoSubscribe) != 0) {
                     _tmpAutoSubscribe = true;
                  } else {
                     _tmpAutoSubscribe = false;
                  }

                  String _tmpAdminIds;
                  if (_cursor.isNull(_cursorIndexOfAdminIds)) {
                     _tmpAdminIds = null;
                  } else {
                     _tmpAdminIds = _cursor.getString(_cursorIndexOfAdminIds);
                  }

                  List<String> _convertedAdminIds = PageDaoImpl.this.converters.toStringList(_tmpAdminIds);
                  String _tmpPermissions;
                  if (_cursor.isNull(_cursorIndexOfPermissions)) {
                     _tmpPermissions = null;
                  } else {
                     _tmpPermissions = _cursor.getString(_cursorIndexOfPermissions);
                  }

                  PermissionsResponse _convertedPermissions = PageDaoImpl.this.converters.toPermissionsResponse(_tmpPermissions);
                  _result = new Page(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmp, _convertedCategories, _convertedImageUrls, _tmpVisibility, _tmpAutoSubscribeType, _tmpUserSubscriptionsCount, _tmpPageIsPublic, _convertedAppNavigation, _convertedTopApps, _tmpSubscribed, _tmpAutoSubscribe, _convertedAdminIds, _convertedPermissions);
               } else {
                  // An emission of null means no page currently matches, and a later write can
                  // change that on the next emission.
                  _result = null;
               }
            } finally {
               // Only the cursor is closed here; unlike getById, the statement must stay open
               // because the flow runs it again on each change.
               _cursor.close();
            }

            return _result;
         }

         // The query is shared by every emission of the flow, so it is only released once the callable is collected.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Factory for a paged list of all pages, newest publishDate first.
    */
   @Override
   public DataSource.Factory<Integer, Page> getPagingSource() {
      // With DESC, SQLite sorts rows whose publishDate is NULL after every dated row, because NULL
      // counts as the smallest value.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page ORDER BY publishDate DESC", 0);
      return new DataSource.Factory<Integer, Page>() {
         @Override
         public DataSource<Integer, Page> create() {
            // Every data source this factory creates shares the one statement acquired above;
            // invalidation is tracked on the `page` table, whose name is passed last.
            return new PageLimitOffsetDataSource(this, PageDaoImpl.this.__db, _statement, false, true, "page");
         }
      };
   }

   /**
    * Forwards to updateSubscription, with saved as the subscription flag and updated as the new
    * subscriber count.
    */
   @Override
   public void updatePage(final String id, final boolean saved, final long updated) {
      updateSubscription(id, saved, updated);
   }

   /**
    * Counts only subscribed pages: SQLite treats the stored 1 as true and 0 as false, so rows with
    * subscribed 0 or NULL are left out.
    */
   @Override
   public int count() {
      // No bind arguments are needed, so an empty argument array is passed; the numeric result is
      // narrowed to int.
      return (int) DaoQueries.number(__db, "SELECT COUNT(*) FROM page WHERE subscribed", new Object[0]);
   }

   /**
    * Alias for getCount, counting every row whether subscribed or not.
    */
   @Override
   public int countAll() {
      return getCount();
   }

   /**
    * Alias that returns the same publishDate-ordered paging factory as getPagingSource.
    */
   @Override
   public DataSource.Factory<Integer, Page> pagingSource() {
      return getPagingSource();
   }

   /**
    * Alias for observeById, so the argument is matched against both id and slug.
    */
   @Override
   public Flow<Page> observePage(final String id) {
      return observeById(id);
   }

   /**
    * Alias for getById, which matches on id only and not on slug, unlike observePage.
    */
   @Override
   public Object findPage(final String id, final Continuation<? super Page> $completion) {
      return getById(id, $completion);
   }
}
