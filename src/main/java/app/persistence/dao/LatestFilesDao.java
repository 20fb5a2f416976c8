/*
 * Keeps a serialized list of files and an app record for each widget and app pair in the
 * latest_files table. A SenderConverters instance turns the list and the app object into strings
 * when writing and back into objects when reading. Inserts skip conflicting rows, and updates
 * match on widgetId together with appId. upsert tries the insert and updates when it reports -1,
 * all inside one transaction. getLatestFiles is a suspend-style lookup by widgetId alone that
 * yields the first matching row or null.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import app.data.SenderConverters;
import entity.LatestFiles;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LatestFilesDao extends ProfileDao {
    /**
     * Shared by both adapters and by getLatestFiles, so writes and reads go through the same
     * converter object.
     */
    public final SenderConverters converters = new SenderConverters();
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused for every insert and insertAll call.
     */
    public final EntityInsertionAdapter<LatestFiles> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<LatestFiles> updateAdapter;

    public LatestFilesDao(RoomDatabase __db) {
        this.database = __db;

        this.insertionAdapter = new EntityInsertionAdapter<LatestFiles>(__db) {
            @Override
            public String createQuery() {
                // A row that conflicts with an existing one is skipped and reported as -1, which
                // upsert uses as its cue to update instead.
                return "INSERT OR IGNORE INTO `latest_files` (`appId`,`widgetId`,`files`,`app`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LatestFiles value) {
                if (value.appId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.appId);
                }
                if (value.widgetId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.widgetId);
                }
                // The file list is serialized before binding, and a null result from the converter
                // is stored as SQL NULL.
                String files = LatestFilesDao.this.converters.fromFileDetailsList(value.files);
                if (files == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, files);
                }
                // Unlike the other columns, the converted app value is bound with no null branch,
                // so the converter has to yield a string for every object passed in.
                statement.bindString(4, LatestFilesDao.this.converters.fromAppResponse(value.app));
            }
        };
        new AtomicBoolean(false);

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LatestFiles>(__db) {
            @Override
            public String createQuery() {
                // The composite key is matched as widgetId first, then appId. That is why indexes
                // 5 and 6 bind the fields in that order, the reverse of the SET order.
                return "UPDATE OR ABORT `latest_files` SET `appId` = ?,`widgetId` = ?,`files` = ?,`app` = ? WHERE `widgetId` = ? AND `appId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LatestFiles value) {
                if (value.appId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.appId);
                }
                if (value.widgetId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.widgetId);
                }
                String files = LatestFilesDao.this.converters.fromFileDetailsList(value.files);
                if (files == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, files);
                }
                statement.bindString(4, LatestFilesDao.this.converters.fromAppResponse(value.app));
                // A null widgetId or appId binds NULL into the WHERE clause, which matches no row,
                // so the update then changes nothing.
                if (value.widgetId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.widgetId);
                }
                if (value.appId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.appId);
                }
            }
        };
    }

    /**
     * One insert, committed only if it returns normally. The result is the new row id, or -1 for a
     * row that conflicted and was ignored.
     */
    @Override
    public long insert(LatestFiles latestFiles) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(latestFiles);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns one id per element in input order, with -1 for each element that was ignored. The
     * transaction makes the whole batch commit together.
     */
    @Override
    public List<Long> insertAll(List<? extends LatestFiles> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(LatestFiles latestFiles) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The matched-row count from handle is discarded, so an update for a pair with no row
            // passes without notice.
            this.updateAdapter.handle(latestFiles);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(List<? extends LatestFiles> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Every element is updated inside one transaction; an exception from any of them rolls
            // back the earlier ones too.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts, then updates when the insert returned -1. Both run inside one outer transaction, so
     * a failing update leaves no partial change. The argument itself is returned.
     */
    @Override
    public Object upsert(LatestFiles latestFiles) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            if (insert(latestFiles) == -1) {
                update(latestFiles);
            }
            this.database.setTransactionSuccessful();
            return latestFiles;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the compiled Kotlin suspend form: the result is delivered through the continuation.
     * Only widgetId is filtered, so if several apps share a widget, the row returned is whichever
     * one the query yields first, since the SQL has no ORDER BY.
     */
    @Override
    public Object getLatestFiles(String widgetId, Continuation<? super LatestFiles> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM latest_files WHERE widgetId =?", 1);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        // Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<LatestFiles>() {
            @Override
            public LatestFiles call() throws Exception {
                Cursor cursor = DBUtil.query(LatestFilesDao.this.database, query, false, cancellationSignal);
                try {
                    int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int filesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "files");
                    int appIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app");
                    LatestFiles latestFiles = null;
                    // When moveToFirst is false there is no row for the widget, and null is
                    // returned. Otherwise only the first row is read and any others are ignored.
                    if (cursor.moveToFirst()) {
                        // NULL text columns reach the converters as null, so the converters decide
                        // what the files and app values become in that case.
                        latestFiles = new LatestFiles(cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex), cursor.isNull(widgetIdIndex) ? null : cursor.getString(widgetIdIndex), LatestFilesDao.this.converters.toFileDetailsList(cursor.isNull(filesIndex) ? null : cursor.getString(filesIndex)), LatestFilesDao.this.converters.toAppResponse(cursor.isNull(appIndex) ? null : cursor.getString(appIndex)));
                    }
                    return latestFiles;
                } finally {
                    cursor.close();
                    // Released here, after the single run, because this query is executed only
                    // once.
                    query.release();
                }
            }
        }, continuation);
    }
}
