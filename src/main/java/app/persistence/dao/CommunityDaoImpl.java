/*
 * Stores and reads Community rows in the communities table of a Room database, turning each entity
 * field into a column value on the way in and back again on the way out. Writes use one insertion
 * adapter (INSERT OR IGNORE), one update adapter keyed on id and localType, and four shared
 * statements for targeted deletes and field updates; each write runs in its own transaction and
 * refuses the main thread. upsert chains insert and update: an ignored insert yields row id -1,
 * and that triggers the full-row update. Reads come in blocking, coroutine, LiveData, Flow and
 * paged forms. Each maps cursor rows to Community through the one shared SenderConverters
 * instance, and the single-row reads give null when nothing matches.
 */
package app.persistence.dao;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

import app.data.SenderConverters;

/**
 * Implements the abstract CommunityDao against a single RoomDatabase. Every adapter and statement
 * is built once in the constructor and tied to that database, so an instance works only with the
 * database it was created with.
 */
public final class CommunityDaoImpl extends CommunityDao {
    /**
     * One converter instance serves the insert binder, the update binder and every row mapper. A
     * string written by one of its *ToString methods is therefore read back by the matching
     * stringTo* method of the same object.
     */
    public final SenderConverters converters = new SenderConverters();
    public final RoomDatabase database;
    /**
     * Binds all 25 columns of a Community for an INSERT OR IGNORE; insert and insertAll both go
     * through it.
     */
    public final EntityInsertionAdapter<Community> insertionAdapter;
    /**
     * Rewrites all 25 columns of the row whose id and localType both equal the item's; update and
     * updateAll both go through it.
     */
    public final EntityDeletionOrUpdateAdapter<Community> updateAdapter;
    /**
     * Sets membershipStatus on every row with a given id. Parameter 1 is the converted status and
     * parameter 2 is the id.
     */
    public final SharedSQLiteStatement updateMembershipStatusStatement;
    /**
     * Deletes every row with a given id, whatever its localType.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Deletes every row of one localType; it backs deleteByLocalType, which reports how many rows
     * went.
     */
    public final SharedSQLiteStatement deleteByLocalTypeStatement;
    /**
     * Sets subscribed and memberCount on every row with a given id. Parameters are bound as flag,
     * count, id, in that order.
     */
    public final SharedSQLiteStatement updateSubscriptionStatement;

    /**
     * Builds the adapters and statements eagerly, but Room compiles their SQL only when a
     * statement is first acquired, so construction does no database work.
     */
    public CommunityDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that would break a primary-key or unique constraint is
                // skipped instead of raising an error. insertAndReturnId then yields -1 for it,
                // which is the signal upsert relies on.
                return "INSERT OR IGNORE INTO `communities` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`membershipStatus`,`communityIsPublic`,`appNavigation`,`topApps`,`subscribed`,`memberCount`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per item by the insert methods. It only reads fields from the Community
            // and binds them; it never changes the item.
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Placeholders are 1-based and follow the column list of createQuery exactly.
                // Adding or reordering a column means renumbering every bind call here and in the
                // update binder.
                Community community = (Community) item;
                // Each nullable text field takes the bindNull branch when null, because the
                // statement API does not accept a Java null passed to bindString.
                if (community.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, community.id);
                }
                if (community.slug == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, community.slug);
                }
                if (community.typeName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, community.typeName);
                }
                // created, modified and publishDate are boxed Longs. Null becomes SQL NULL, and
                // any other value is stored as a 64-bit integer.
                if (community.created == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, community.created);
                }
                if (community.displayNameInitials == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, community.displayNameInitials);
                }
                if (community.displayName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, community.displayName);
                }
                if (community.color == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, community.color);
                }
                if (community.modified == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, community.modified);
                }
                if (community.publishDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, community.publishDate);
                }
                if (community.name == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, community.name);
                }
                if (community.description == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, community.description);
                }
                if (community.usedLanguage == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, community.usedLanguage);
                }
                if (community.defaultLanguage == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, community.defaultLanguage);
                }
                // published is a nullable Boolean stored in three states: null stays NULL, true
                // becomes 1 and false becomes 0.
                Boolean published = community.published;
                Integer publishedValue = published == null ? null : Integer.valueOf(published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, publishedValue.intValue());
                }
                // Structured fields are flattened to text by the converters. A null result is
                // stored as NULL, and the readers later hand that null back to the matching
                // stringTo* method.
                String categories = CommunityDaoImpl.this.converters.categoriesToString(community.categories);
                if (categories == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, categories);
                }
                // Column 16 has no null branch, so imageUrlsToString has to return non-null text
                // for every Community written through this binder.
                statement.bindString(16, CommunityDaoImpl.this.converters.imageUrlsToString(community.imageUrls));
                if (community.visibility == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, community.visibility);
                }
                // The enum-like status is stored as its converter string. pageCommunitiesByStatus
                // filters on this same string, so the converter must map each status to one stable
                // value.
                String membershipStatus = CommunityDaoImpl.this.converters.membershipStatusToString(community.membershipStatus);
                if (membershipStatus == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, membershipStatus);
                }
                // communityIsPublic and subscribed are primitive booleans, so they are always
                // written as 1 or 0 and never as NULL.
                statement.bindLong(19, community.communityIsPublic ? 1L : 0L);
                String appNavigation = CommunityDaoImpl.this.converters.appNavigationsToString(community.appNavigation);
                if (appNavigation == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, appNavigation);
                }
                String topApps = CommunityDaoImpl.this.converters.topAppsToString(community.topApps);
                if (topApps == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, topApps);
                }
                statement.bindLong(22, community.subscribed ? 1L : 0L);
                // memberCount is a primitive with no null case. Apart from the two flags, it is
                // the only numeric column this binder never leaves NULL.
                statement.bindLong(23, community.memberCount);
                String permissions = CommunityDaoImpl.this.converters.permissionsToString(community.permissions);
                if (permissions == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, permissions);
                }
                // localType is converted with the same localTypeToString used by every WHERE
                // localType = ? filter below. A written row matches those filters only while the
                // converter gives each type one fixed string.
                String localType = CommunityDaoImpl.this.converters.localTypeToString(community.localType);
                if (localType == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, localType);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT stops this statement on a constraint violation and undoes its own
                // changes. Room surfaces that as an exception, so the caller's transaction ends
                // without being committed. There are 27 placeholders: 25 SET values, then id and
                // localType for the WHERE.
                return "UPDATE OR ABORT `communities` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`membershipStatus` = ?,`communityIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`memberCount` = ?,`permissions` = ?,`localType` = ? WHERE `id` = ? AND `localType` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Positions 1 to 25 mirror the insert binder one for one; 26 and 27 are the WHERE
                // keys bound below.
                Community community = (Community) item;
                if (community.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, community.id);
                }
                if (community.slug == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, community.slug);
                }
                if (community.typeName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, community.typeName);
                }
                if (community.created == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, community.created);
                }
                if (community.displayNameInitials == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, community.displayNameInitials);
                }
                if (community.displayName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, community.displayName);
                }
                if (community.color == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, community.color);
                }
                if (community.modified == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, community.modified);
                }
                if (community.publishDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, community.publishDate);
                }
                if (community.name == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, community.name);
                }
                if (community.description == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, community.description);
                }
                if (community.usedLanguage == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, community.usedLanguage);
                }
                if (community.defaultLanguage == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, community.defaultLanguage);
                }
                Boolean published = community.published;
                Integer publishedValue = published == null ? null : Integer.valueOf(published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, publishedValue.intValue());
                }
                String categories = CommunityDaoImpl.this.converters.categoriesToString(community.categories);
                if (categories == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, categories);
                }
                statement.bindString(16, CommunityDaoImpl.this.converters.imageUrlsToString(community.imageUrls));
                if (community.visibility == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, community.visibility);
                }
                String membershipStatus = CommunityDaoImpl.this.converters.membershipStatusToString(community.membershipStatus);
                if (membershipStatus == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, membershipStatus);
                }
                statement.bindLong(19, community.communityIsPublic ? 1L : 0L);
                String appNavigation = CommunityDaoImpl.this.converters.appNavigationsToString(community.appNavigation);
                if (appNavigation == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, appNavigation);
                }
                String topApps = CommunityDaoImpl.this.converters.topAppsToString(community.topApps);
                if (topApps == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, topApps);
                }
                statement.bindLong(22, community.subscribed ? 1L : 0L);
                statement.bindLong(23, community.memberCount);
                String permissions = CommunityDaoImpl.this.converters.permissionsToString(community.permissions);
                if (permissions == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, permissions);
                }
                String localType = CommunityDaoImpl.this.converters.localTypeToString(community.localType);
                if (localType == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, localType);
                }
                // WHERE clause: id and localType
                if (community.id == null) {
                    // The WHERE keys come from the same item as the SET values, so an update can
                    // only rewrite a row that already has this id and localType. It never moves a
                    // row to a new key, and when no row matches, nothing is changed and no error
                    // is raised.
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, community.id);
                }
                // localType is converted a second time rather than reusing the SET value. This is
                // the same call on the same field, so both bindings carry the same string.
                String whereLocalType = CommunityDaoImpl.this.converters.localTypeToString(community.localType);
                if (whereLocalType == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, whereLocalType);
                }
            }
        };
        this.deleteByLocalTypeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // SQL equality with NULL is never true, so when the localType conversion gives
                // null, this statement deletes nothing.
                return "DELETE FROM communities WHERE localType = ?";
            }
        };
        this.updateSubscriptionStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Only these two columns change. Every row with the id is affected, whatever its
                // localType.
                return "UPDATE communities SET subscribed = ?, memberCount = ?  WHERE id = ?";
            }
        };
        this.updateMembershipStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches on id alone, like the other targeted statements, so each stored
                // localType variant of the community gets the new status.
                return "UPDATE communities SET membershipStatus = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches on id only, so copies of a community stored under several localType
                // values are all removed together.
                return "DELETE FROM communities WHERE id=?";
            }
        };
    }

    /**
     * Returns the new row id, or -1 when OR IGNORE skipped the row because a conflicting row
     * exists. Room's checks against a suspending transaction and the main thread run before
     * beginTransaction, so a rejected call throws without leaving a transaction open.
     */
    @Override
    public long insert(Community item) {
        // The cast is a no-op; the parameter is already typed Community.
        Community community = (Community) item;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The commit happens only if setTransactionSuccessful is reached. An exception from
            // the adapter skips it, and endTransaction in the finally block then rolls back.
            long rowId = this.insertionAdapter.insertAndReturnId(community);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction and returns one row id per item, in list order,
     * with -1 for each item skipped by a conflict. Example: inserting [A, B] when B's key already
     * exists gives [rowIdOfA, -1], and A stays stored.
     */
    @Override
    public List<Long> insertAll(List<? extends Community> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // One transaction around the whole batch means a failure on any item rolls back the
            // rows already inserted for earlier items.
            List<Long> rowIds = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites the row matching the item's id and localType. handle reports the number of changed
     * rows, but that count is discarded here, so a caller cannot tell a hit from a miss.
     */
    @Override
    public void update(Community item) {
        Community community = (Community) item;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle binds the item through the update binder and runs the shared UPDATE once.
            this.updateAdapter.handle(community);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Applies the update to each item inside one transaction. Either every matched row is
     * rewritten or, if any item throws, none of them are.
     */
    @Override
    public void updateAll(List<? extends Community> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * insert and update each begin their own transaction, and Room nests those inside the one
     * begun here, so the pair commits or rolls back as a unit. The suspending-transaction check
     * happens inside those calls. Example: for a stored item, insert returns -1, update rewrites
     * the row and the same object is returned; for a new item the insert alone stores it.
     */
    @Override
    public Object upsert(Community item) {
        Community community = (Community) item;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The insert is ignored for an existing row, so update it instead.
            if (insert(community) == -1L) {
                update(community);
            }
            this.database.setTransactionSuccessful();
            // Returns the argument itself, not a fresh read, so values the database would assign
            // or change are not reflected.
            return community;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the superclass's upsertAll inside one transaction. Every row it writes commits
     * together, or all are rolled back if it throws. The input list is returned as is, cast to
     * List<Community>.
     */
    @Override
    public List<Community> upsertAll(List<? extends Community> list) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            super.upsertAll(list);
            this.database.setTransactionSuccessful();
            return (List<Community>) list;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row count from executeUpdateDelete. When localType, or its converted string, is
     * null, the NULL comparison matches nothing and the result is 0.
     */
    @Override
    public int deleteByLocalType(CommunityLocalType localType) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement when it is free and a fresh one
        // otherwise. The release in the finally block frees it so later calls can reuse the
        // compiled form.
        SupportSQLiteStatement statement = this.deleteByLocalTypeStatement.acquire();
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, localTypeValue);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The count covers only rows of this localType; rows of other types are untouched.
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.deleteByLocalTypeStatement.release(statement);
        }
    }

    /**
     * Removes every row with this id. The number of deleted rows is not returned, so a missing id
     * is indistinguishable from a successful delete.
     */
    @Override
    public void deleteCommunity(String id) {
        this.database.assertNotSuspendingTransaction();
        // The statement is bound before the thread check and the transaction begin; the finally
        // block releases it after endTransaction.
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(statement);
        }
    }

    /**
     * Suspends until the lookup finishes and resolves to the first matching row, or null. Because
     * one value is bound to both placeholders, a string that is one community's id and another's
     * slug matches two rows; with no ORDER BY, which of them moveToFirst reaches is not fixed by
     * the query.
     */
    @Override
    public Object findCommunity(String id, Continuation<? super Community> continuation) {
        // The value is matched against both the id and the slug.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM communities  WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        if (id == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, id);
        }
        // Passing this signal lets CoroutinesRoom cancel the running query when the calling
        // coroutine is cancelled. The false argument means the callable is not wrapped in a
        // transaction.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                // The query is released in the finally block here because this callable runs
                // exactly once. The observing readers below keep theirs until finalize instead.
                Cursor cursor = DBUtil.query(CommunityDaoImpl.this.database, query, false, cancellationSignal);
                Community community;
                try {
                    // Columns are found by name, so the order of SELECT * need not match the
                    // entity. A column missing from the table makes getColumnIndexOrThrow throw
                    // IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
                    int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
                    int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
                    int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
                    int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
                    // Only the first row is mapped; an empty cursor gives null.
                    if (cursor.moveToFirst()) {
                        String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        // published keeps its three states on the way back: NULL stays null, and
                        // any nonzero integer reads as true. Example: 1 gives true, 0 gives false.
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                        // stringToCategories receives null for a NULL column, so the converter's
                        // handling of null decides what an unset categories list looks like in the
                        // entity.
                        List<Category> categories = CommunityDaoImpl.this.converters.stringToCategories(categoriesValue);
                        String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                        ImageUrls imageUrls = CommunityDaoImpl.this.converters.stringToImageUrls(imageUrlsValue);
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                        MembershipStatus membershipStatus = CommunityDaoImpl.this.converters.stringToMembershipStatus(membershipStatusValue);
                        // The two flags are read without an isNull check, matching the binders,
                        // which never store NULL in those columns.
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                        List<AppNavigation> appNavigation = CommunityDaoImpl.this.converters.stringToAppNavigations(appNavigationValue);
                        String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                        List<AppResponse> topApps = CommunityDaoImpl.this.converters.stringToTopApps(topAppsValue);
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                        PermissionsResponse permissions = CommunityDaoImpl.this.converters.stringToPermissions(permissionsValue);
                        String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                        CommunityLocalType communityLocalType = CommunityDaoImpl.this.converters.stringToLocalType(localTypeValue);
                        // Arguments must follow the Community constructor's order. Many neighbours
                        // are Strings, so swapping two of them still compiles and silently mixes
                        // up fields.
                        community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls,
                                visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
                    } else {
                        community = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return community;
            }
        }, continuation);
    }

    /**
     * Returns LiveData that reruns the callable whenever Room's invalidation tracker reports a
     * write to communities while the LiveData is active. The emitted value therefore follows
     * inserts, updates and deletes. Like findCommunity, it matches the argument against id or slug
     * and emits null when nothing matches.
     */
    @Override
    public LiveData<Community> observeCommunity(String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        if (id == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, id);
        }
        // Only the tables named in this array trigger a reload; writes to any other table do not
        // refresh the value.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"communities"}, false, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                // No cancellation signal is passed, so a reload that is already running is not
                // interrupted.
                Cursor cursor = DBUtil.query(CommunityDaoImpl.this.database, query, false, null);
                Community community;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
                    int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
                    int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
                    int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
                    int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
                    // Maps the first row the same way findCommunity does; if several rows match,
                    // the rest are ignored.
                    if (cursor.moveToFirst()) {
                        String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                        List<Category> categories = CommunityDaoImpl.this.converters.stringToCategories(categoriesValue);
                        String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                        ImageUrls imageUrls = CommunityDaoImpl.this.converters.stringToImageUrls(imageUrlsValue);
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                        MembershipStatus membershipStatus = CommunityDaoImpl.this.converters.stringToMembershipStatus(membershipStatusValue);
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                        List<AppNavigation> appNavigation = CommunityDaoImpl.this.converters.stringToAppNavigations(appNavigationValue);
                        String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                        List<AppResponse> topApps = CommunityDaoImpl.this.converters.stringToTopApps(topAppsValue);
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                        PermissionsResponse permissions = CommunityDaoImpl.this.converters.stringToPermissions(permissionsValue);
                        String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                        CommunityLocalType communityLocalType = CommunityDaoImpl.this.converters.stringToLocalType(localTypeValue);
                        community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls,
                                visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
                    } else {
                        community = null;
                    }
                } finally {
                    cursor.close();
                }
                return community;
            }

            // Every rerun of call reuses this one bound query, so it goes back to Room's pool only
            // when the callable is garbage-collected, not after each reload.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * The query is bound once when the factory is made, and that same query object is passed to
     * every data source create builds. Changing the bindings later would require a new factory.
     */
    @Override
    public DataSource.Factory<Integer, Community> pageCommunities(CommunityLocalType localType) {
        // COLLATE NOCASE folds only ASCII letters. Example: apple, Banana and cherry sort in that
        // order, instead of the binary order Banana, apple, cherry. Rows with a NULL displayName
        // come first, because SQLite sorts NULL lowest in ascending order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE localType = ? ORDER BY displayName COLLATE NOCASE ASC", 1);
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            // A null localType binds NULL, and localType = NULL matches no row, so every page is
            // empty.
            query.bindNull(1);
        } else {
            query.bindString(1, localTypeValue);
        }
        return new DataSource.Factory<Integer, Community>() {
            @Override
            public DataSource<Integer, Community> create() {
                return new CommunityPagingSource(this, CommunityDaoImpl.this.database, query, false, true, "communities");
            }
        };
    }

    /**
     * Uses the same ordering as pageCommunities with an extra membershipStatus filter. A null
     * conversion of either argument leaves the result empty, for the same NULL-comparison reason.
     */
    @Override
    public DataSource.Factory<Integer, Community> pageCommunitiesByStatus(CommunityLocalType localType, MembershipStatus status) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE localType = ? and membershipStatus = ? ORDER BY displayName COLLATE NOCASE ASC", 2);
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, localTypeValue);
        }
        // The status is converted with membershipStatusToString, the same method the binders and
        // updateMembership use, so a row just moved by updateMembership appears under its new
        // status.
        String statusValue = this.converters.membershipStatusToString(status);
        if (statusValue == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, statusValue);
        }
        return new DataSource.Factory<Integer, Community>() {
            @Override
            public DataSource<Integer, Community> create() {
                return new CommunityStatusPagingSource(this, CommunityDaoImpl.this.database, query, false, true, "communities");
            }
        };
    }

    /**
     * Blocking lookup on the same id and localType pair the update adapter uses as its key. It
     * returns null when no row matches and, unlike findCommunity, does not match slugs.
     */
    @Override
    public Community findCommunityByType(String id, CommunityLocalType localType) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE id=? AND localType=?", 2);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        String localTypeString = this.converters.localTypeToString(localType);
        if (localTypeString == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, localTypeString);
        }
        // The check runs after binding but before the query. The finally block releases the query
        // along with the cursor, so an exception while mapping still returns it to the pool.
        this.database.assertNotSuspendingTransaction();
        Community community = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
            int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
            int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
            int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
            int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
            int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
            int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
            int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
            int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
            int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
            int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
            int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
            int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
            int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
            int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
            int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
            // At most one row is mapped. If no row matches, community stays at its initial null.
            if (cursor.moveToFirst()) {
                String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                List<Category> categories = this.converters.stringToCategories(categoriesValue);
                String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                ImageUrls imageUrls = this.converters.stringToImageUrls(imageUrlsValue);
                String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                MembershipStatus membershipStatus = this.converters.stringToMembershipStatus(membershipStatusValue);
                boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                List<AppNavigation> appNavigation = this.converters.stringToAppNavigations(appNavigationValue);
                String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                List<AppResponse> topApps = this.converters.stringToTopApps(topAppsValue);
                boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                int memberCount = cursor.getInt(memberCountIndex);
                String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                PermissionsResponse permissions = this.converters.stringToPermissions(permissionsValue);
                String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                CommunityLocalType communityLocalType = this.converters.stringToLocalType(localTypeValue);
                community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility,
                        membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
            }
            // Returning from inside the try still runs the finally block, which closes the cursor
            // and releases the query first.
            return community;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns a Flow that requeries each time communities changes while it is being collected,
     * emitting the mapped row or null. It matches on id only, so a slug finds a row only if some
     * row also has that string as its id.
     */
    @Override
    public Flow<Community> watchCommunity(String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // The false argument keeps the callable out of a transaction, and the table array decides
        // which writes cause a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"communities"}, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor cursor = DBUtil.query(CommunityDaoImpl.this.database, query, false, null);
                Community community;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
                    int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
                    int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
                    int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
                    int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
                    // Same mapping as the other single-row readers. The id filter alone can still
                    // match one row per localType, and only the first is emitted.
                    if (cursor.moveToFirst()) {
                        String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                        List<Category> categories = CommunityDaoImpl.this.converters.stringToCategories(categoriesValue);
                        String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                        ImageUrls imageUrls = CommunityDaoImpl.this.converters.stringToImageUrls(imageUrlsValue);
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                        MembershipStatus membershipStatus = CommunityDaoImpl.this.converters.stringToMembershipStatus(membershipStatusValue);
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                        List<AppNavigation> appNavigation = CommunityDaoImpl.this.converters.stringToAppNavigations(appNavigationValue);
                        String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                        List<AppResponse> topApps = CommunityDaoImpl.this.converters.stringToTopApps(topAppsValue);
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                        PermissionsResponse permissions = CommunityDaoImpl.this.converters.stringToPermissions(permissionsValue);
                        String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                        CommunityLocalType communityLocalType = CommunityDaoImpl.this.converters.stringToLocalType(localTypeValue);
                        community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls,
                                visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
                    } else {
                        community = null;
                    }
                } finally {
                    cursor.close();
                }
                return community;
            }

            // Released here for the same reason as in observeCommunity: every emission reuses this
            // bound query.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Blocking count of the rows of one localType. A null localType binds NULL, which matches
     * nothing, so the count is 0.
     */
    @Override
    public int countCommunities(CommunityLocalType localType) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM communities WHERE localType = ?", 1);
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, localTypeValue);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // COUNT(*) always returns one row, so the 0 fallback applies only if the cursor comes
            // back empty. Column 0 is the only column in the result.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Changes membershipStatus on every row with this id, whatever its localType. A null id binds
     * NULL and changes nothing. The number of affected rows is not returned.
     */
    @Override
    public void updateMembership(String communityId, MembershipStatus membershipStatus) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateMembershipStatusStatement.acquire();
        // A null status, or a converter result of null, is stored as NULL, and such rows then
        // match no membershipStatus = ? filter in pageCommunitiesByStatus.
        String statusValue = this.converters.membershipStatusToString(membershipStatus);
        if (statusValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, statusValue);
        }
        if (communityId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, communityId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMembershipStatusStatement.release(statement);
        }
    }

    /**
     * Writes subscribed as 1 or 0, plus the given memberCount, to every row with this id. Example:
     * updateFlags(id, true, 12) leaves each matching row with subscribed = 1 and memberCount = 12,
     * and every other column unchanged.
     */
    @Override
    public void updateFlags(String communityId, boolean subscribed, long memberCount) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateSubscriptionStatement.acquire();
        // The order of these binds must follow the SET list and then the WHERE: subscribed,
        // memberCount, id.
        statement.bindLong(1, subscribed ? 1L : 0L);
        statement.bindLong(2, memberCount);
        if (communityId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, communityId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateSubscriptionStatement.release(statement);
        }
    }

    /**
     * Gives the same result as findCommunityByType, including null when nothing matches, and runs
     * as a blocking call on the caller's thread.
     */
    @Override
    public Community loadCommunity(String id, CommunityLocalType type) {
        return findCommunityByType(id, type);
    }

    /**
     * Delegates to countCommunities, so a type with no rows, or a null type, yields 0.
     */
    @Override
    public int countCommunitiesByType(CommunityLocalType type) {
        return countCommunities(type);
    }
}
