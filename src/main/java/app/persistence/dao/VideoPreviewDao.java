/*
 * Stores and reads rows of the video_preview_data table, each an id and a thumbnail URL, through
 * one RoomDatabase. The constructor builds two statement adapters: an insert that ignores
 * conflicts and an update keyed by id. Each write method wraps its adapter call in a transaction
 * and refuses to run on the main thread. upsert inserts first and updates only when the insert
 * reports that it added nothing, while loadDetail runs a one-row SELECT by id as a suspending call
 * that yields the row or null.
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

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import com.quaranix.messenger.android.io.persistence.data.VideoPreviewData;

public final class VideoPreviewDao extends DetailDao {
    /**
     * Every method asserts on this database and opens its transactions against it; both adapters
     * are built on the same instance.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<VideoPreviewData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<VideoPreviewData> updateAdapter;

    public VideoPreviewDao(final RoomDatabase __db) {
        super();
        this.database = __db;
        // Because of INSERT OR IGNORE, a constraint conflict skips the row instead of raising an
        // error. upsert relies on this to tell that a row already exists.
        this.insertionAdapter = new EntityInsertionAdapter(__db) {

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `video_preview_data` (`id`,`thumbnailUrl`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object o) {
                // Fields bind by position, 1 for id and 2 for thumbnailUrl, matching the column
                // list in the query text; a null field binds SQL NULL.
                final VideoPreviewData value = (VideoPreviewData) o;
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.thumbnailUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.thumbnailUrl);
                }
            }
        };
        new AtomicBoolean(false);
        // UPDATE OR ABORT makes a constraint conflict during the update fail the statement instead
        // of skipping it.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `video_preview_data` SET `id` = ?,`thumbnailUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object o) {
                final VideoPreviewData value = (VideoPreviewData) o;
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.thumbnailUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.thumbnailUrl);
                }
                // The third placeholder belongs to the WHERE clause and gets the same id as the
                // SET, so the update rewrites the row with that id and never changes an id. A null
                // id binds NULL, and since id = NULL is never true in SQL, it matches no row.
                if (value.id == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.id);
                }
            }
        };
    }

    @Override
    public long insert(final VideoPreviewData o) {
        final VideoPreviewData videoPreviewData = (VideoPreviewData) o;
        // Both checks throw before any work if the call comes from inside a suspending transaction
        // or from the main thread.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // insertAndReturnId gives the new row id, or -1 when the ignore clause skipped the
            // row. setTransactionSuccessful must run before endTransaction in the finally block,
            // or the insert is rolled back.
            final long _result = this.insertionAdapter.insertAndReturnId(videoPreviewData);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(final List<? extends VideoPreviewData> videoPreviewData) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // One id comes back per element, in list order. All inserts share one transaction, so
            // an exception rolls back the whole batch.
            final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(videoPreviewData);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final VideoPreviewData o) {
        final VideoPreviewData videoPreviewData = (VideoPreviewData) o;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The count of affected rows is discarded, so an object whose id matches no row is
            // silently not written.
            this.updateAdapter.handle(videoPreviewData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends VideoPreviewData> videoPreviewData) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Every element is updated inside the one transaction, so a failure partway undoes the
            // earlier updates too.
            this.updateAdapter.handleMultiple(videoPreviewData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Inserts the row, falling back to an update when it already exists.
    @Override
    public Object upsert(final VideoPreviewData o) {
        final VideoPreviewData videoPreviewData = (VideoPreviewData) o;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // insert and update each open their own transaction, nested inside the one opened
            // here, so both steps commit only when this outer one is marked successful. For
            // example, a repeated id makes insert return -1, and update then overwrites that row
            // by id.
            if (insert(videoPreviewData) == -1L) {
                update(videoPreviewData);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // The same object that was passed in is handed back as an Object.
        return videoPreviewData;
    }

    @Override
    public Object loadDetail(final String id, final Continuation<? super VideoPreviewData> $completion) {
        final String _sql = "SELECT * FROM video_preview_data WHERE id = ?";
        // A pooled query with one argument slot is acquired here and released in the finally block
        // after it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false marks the query as not needing a transaction. The callable runs as a suspending
        // call, its result goes to $completion, and the cancellation signal lets a cancelled
        // coroutine stop the running query.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<VideoPreviewData>() {
            @Override
            public VideoPreviewData call() throws Exception {
                final Cursor _cursor = DBUtil.query(VideoPreviewDao.this.database, _statement, false, _cancellationSignal);
                final String _tmp;
                final String _tmp_1;
                try {
                    // getColumnIndexOrThrow throws if the result has no column with that name,
                    // instead of returning a position.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
                    final VideoPreviewData _result;
                    // Only the first row is read. If there is no row, the result is null; this
                    // includes a null id, which matches nothing.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfId);
                        }
                        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        }
                        _result = new VideoPreviewData(_tmp, _tmp_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled statement in finally gives both
                    // back even when reading a column throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
