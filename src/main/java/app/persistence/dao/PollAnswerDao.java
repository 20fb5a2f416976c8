/*
 * Persists poll options in poll_answer. The update statements identify a row by widgetId and
 * optionId, and each row carries answer text, a vote count, a selected flag and a vote id. Whole
 * rows are written through an ignore-on-conflict insert and a keyed update. Two shared statements
 * change only the selection, or only the vote count, of one option. selected is a nullable Boolean
 * kept as NULL, 0 or 1, with the same conversion in both adapters and both row readers. Reads run
 * as suspend calls through CoroutinesRoom with a cancellation signal, and the two partial updates
 * run through CoroutinesRoom with its transaction flag set.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import entity.PollAnswer;
import kotlin.Unit;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PollAnswerDao extends MessageDao2 {
    public final RoomDatabase database;
    /**
     * Built once and reused. A conflicting insert is skipped instead of failing, and it is
     * reported as -1.
     */
    public final EntityInsertionAdapter<PollAnswer> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PollAnswer> updateAdapter;
    /**
     * Reusable compiled statements. acquire hands the statement out and release gives it back, so
     * every use must pair the two, as the finally blocks below do.
     */
    public final SharedSQLiteStatement updateSelectionStatement;
    public final SharedSQLiteStatement updateVoteCountStatement;

    public PollAnswerDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<PollAnswer>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `poll_answer` (`optionId`,`widgetId`,`answer`,`voteCount`,`selected`,`voteId`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PollAnswer value) {
                if (value.optionId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.optionId);
                }
                if (value.widgetId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.widgetId);
                }
                if (value.answer == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.answer);
                }
                if (value.voteCount == null) {
                    statement.bindNull(4);
                } else {
                    // voteCount is widened to long for binding; the readers narrow it back with
                    // getInt.
                    statement.bindLong(4, (long) value.voteCount.intValue());
                }
                Boolean bool = value.selected;
                // Maps true to 1 and false to 0 and keeps null as null, so the column holds three
                // states. For example, selected = false is stored as 0, not NULL, and loadMessage
                // with isSelected false finds it.
                Integer selectedValue = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
                if (selectedValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, (long) selectedValue.intValue());
                }
                if (value.voteId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.voteId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PollAnswer>(roomDatabase) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including the key columns, which are set to their own
                // values. The WHERE clause names widgetId, then optionId, and these are bound at
                // indexes 7 and 8.
                return "UPDATE OR ABORT `poll_answer` SET `optionId` = ?,`widgetId` = ?,`answer` = ?,`voteCount` = ?,`selected` = ?,`voteId` = ? WHERE `widgetId` = ? AND `optionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PollAnswer value) {
                if (value.optionId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.optionId);
                }
                if (value.widgetId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.widgetId);
                }
                if (value.answer == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.answer);
                }
                if (value.voteCount == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, (long) value.voteCount.intValue());
                }
                Boolean bool = value.selected;
                Integer selectedValue = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
                if (selectedValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, (long) selectedValue.intValue());
                }
                if (value.voteId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.voteId);
                }
                // A null key part binds NULL into the WHERE comparison, which matches no row, so
                // such an update does nothing.
                if (value.widgetId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.widgetId);
                }
                if (value.optionId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.optionId);
                }
            }
        };
        this.updateVoteCountStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Changes only voteCount of one option; selected and voteId stay as they are.
                return "UPDATE poll_answer SET voteCount = ? WHERE widgetId = ? AND optionId = ?";
            }
        };
        this.updateSelectionStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Changes the selection state and the vote id together for one option and leaves
                // voteCount untouched; updateStatus changes counts separately.
                return "UPDATE poll_answer SET selected = ?, voteId= ? WHERE widgetId = ? AND optionId =?";
            }
        };
    }

    /**
     * One insert in its own transaction. It returns the row id, or -1 when the row conflicts with
     * an existing one and is ignored.
     */
    @Override
    public long insert(PollAnswer pollAnswer) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(pollAnswer);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * One id per element in input order, with -1 for each element that was ignored. The
     * transaction makes the batch all-or-nothing.
     */
    @Override
    public List<Long> insertAll(List<? extends PollAnswer> list) {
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
    public void update(PollAnswer pollAnswer) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The matched-row count is dropped, so updating an option that has no row gives no
            // signal.
            this.updateAdapter.handle(pollAnswer);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(List<? extends PollAnswer> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // All elements are updated under one transaction; a failure part-way rolls back the
            // earlier updates.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs whatever the inherited upsertAll does inside one transaction here, so all elements
     * commit together, or none do on an exception. The result is the input list itself, cast to
     * List<PollAnswer>, not rows read back.
     */
    @Override
    public List<PollAnswer> upsertAll(List<? extends PollAnswer> list) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            super.upsertAll(list);
            this.database.setTransactionSuccessful();
            return (List<PollAnswer>) list;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every option of the widget as a list sorted by optionId in ascending order. The list
     * is empty when nothing matches or when widgetId is null, since `= NULL` matches no row.
     */
    @Override
    public Object loadMessages(String widgetId, Continuation<? super List<PollAnswer>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM poll_answer WHERE widgetId =? ORDER BY optionId ASC", 1);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        // Lets CoroutinesRoom abort the query when the calling coroutine is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<PollAnswer>>() {
            @Override
            public List<PollAnswer> call() throws Exception {
                Integer rowVoteCount;
                Boolean rowSelected;
                Cursor cursor = DBUtil.query(PollAnswerDao.this.database, query, false, cancellationSignal);
                try {
                    int optionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionId");
                    int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int answerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
                    int voteCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteCount");
                    int selectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
                    int voteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteId");
                    // Presized to the row count. Column indexes are resolved once before the loop,
                    // and the lookup throws if a column is missing.
                    ArrayList answers = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Starts as null and is overwritten only when the voteId column holds a
                        // value.
                        String rowVoteId = null;
                        String rowOptionId = cursor.isNull(optionIdIndex) ? null : cursor.getString(optionIdIndex);
                        String rowWidgetId = cursor.isNull(widgetIdIndex) ? null : cursor.getString(widgetIdIndex);
                        String rowAnswer = cursor.isNull(answerIndex) ? null : cursor.getString(answerIndex);
                        if (cursor.isNull(voteCountIndex)) {
                            rowVoteCount = null;
                        } else {
                            rowVoteCount = Integer.valueOf(cursor.getInt(voteCountIndex));
                        }
                        // Reverses the binding rule: NULL stays null, and any nonzero integer
                        // counts as true. A stored 1 and a stored 2 both read as true, and 0 reads
                        // as false.
                        Integer selectedValue = cursor.isNull(selectedIndex) ? null : Integer.valueOf(cursor.getInt(selectedIndex));
                        if (selectedValue == null) {
                            rowSelected = null;
                        } else {
                            rowSelected = Boolean.valueOf(selectedValue.intValue() != 0);
                        }
                        if (!cursor.isNull(voteIdIndex)) {
                            rowVoteId = cursor.getString(voteIdIndex);
                        }
                        answers.add(new PollAnswer(rowOptionId, rowWidgetId, rowAnswer, rowVoteCount, rowSelected, rowVoteId));
                    }
                    return answers;
                } finally {
                    cursor.close();
                    // The query runs once, so it is released right after the cursor is closed.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Finds an option of the widget whose selected flag equals isSelected and returns only the
     * first such row, or null when there is none. Rows whose flag is NULL match neither true nor
     * false.
     */
    @Override
    public Object loadMessage(String widgetId, boolean isSelected, Continuation<? super PollAnswer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from poll_answer WHERE widgetId =? AND selected = ? ", 2);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        // Bound as 1 or 0, the same encoding the adapters write, so the WHERE comparison lines up
        // with stored values.
        query.bindLong(2, (long) (isSelected ? 1 : 0));
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<PollAnswer>() {
            @Override
            public PollAnswer call() throws Exception {
                PollAnswer pollAnswer;
                Integer rowVoteCount;
                Boolean rowSelected;
                Cursor cursor = DBUtil.query(PollAnswerDao.this.database, query, false, cancellationSignal);
                try {
                    int optionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionId");
                    int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int answerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
                    int voteCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteCount");
                    int selectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
                    int voteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteId");
                    // Only the first matching row is turned into a PollAnswer; any further matches
                    // are not read.
                    if (cursor.moveToFirst()) {
                        String rowOptionId = cursor.isNull(optionIdIndex) ? null : cursor.getString(optionIdIndex);
                        String rowWidgetId = cursor.isNull(widgetIdIndex) ? null : cursor.getString(widgetIdIndex);
                        String rowAnswer = cursor.isNull(answerIndex) ? null : cursor.getString(answerIndex);
                        if (cursor.isNull(voteCountIndex)) {
                            rowVoteCount = null;
                        } else {
                            rowVoteCount = Integer.valueOf(cursor.getInt(voteCountIndex));
                        }
                        Integer selectedValue = cursor.isNull(selectedIndex) ? null : Integer.valueOf(cursor.getInt(selectedIndex));
                        if (selectedValue == null) {
                            rowSelected = null;
                        } else {
                            rowSelected = Boolean.valueOf(selectedValue.intValue() != 0);
                        }
                        pollAnswer = new PollAnswer(rowOptionId, rowWidgetId, rowAnswer, rowVoteCount, rowSelected, cursor.isNull(voteIdIndex) ? null : cursor.getString(voteIdIndex));
                    } else {
                        pollAnswer = null;
                    }
                    return pollAnswer;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts the widget's rows with the given selection state whose voteCount is not NULL, since
     * COUNT skips NULLs. Selected rows with counts 3, NULL and 5 give 2.
     */
    @Override
    public Object countMessages(String widgetId, boolean isSelected, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select COUNT(voteCount) from poll_answer WHERE widgetId =? AND selected = ? ", 2);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        query.bindLong(2, (long) (isSelected ? 1 : 0));
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer count;
                Cursor cursor = DBUtil.query(PollAnswerDao.this.database, query, false, cancellationSignal);
                try {
                    // COUNT yields one row even when nothing matches, so a widget with no such
                    // rows gives 0.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            count = Integer.valueOf(cursor.getInt(0));
                            return count;
                        }
                    }
                    count = null;
                    return count;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object countPending(String widgetId, Continuation<? super Integer> continuation) {
        // Adds up voteCount over all of the widget's options, regardless of selection. NULL counts
        // are skipped, so 3, NULL and 5 sum to 8.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select SUM(voteCount) from poll_answer WHERE widgetId =? ", 1);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer sum;
                Cursor cursor = DBUtil.query(PollAnswerDao.this.database, query, false, cancellationSignal);
                try {
                    if (cursor.moveToFirst()) {
                        // SUM returns NULL when no row matches or when every voteCount is NULL,
                        // and that case comes back as null rather than 0.
                        if (!cursor.isNull(0)) {
                            sum = Integer.valueOf(cursor.getInt(0));
                            return sum;
                        }
                    }
                    sum = null;
                    return sum;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets selected and voteId on the one option identified by widgetId and optionId, leaving
     * voteCount unchanged. The true argument asks CoroutinesRoom to run the callable within a
     * transaction.
     */
    @Override
    public Object updateMessage(final String widgetId, final String optionId, final boolean isSelected, final String voteId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before binding and handed back in finally, after
                // endTransaction, so the next caller can reuse the compiled statement even if the
                // update throws.
                SupportSQLiteStatement statement = PollAnswerDao.this.updateSelectionStatement.acquire();
                // Parameters follow the SQL text: selected as 1 or 0, then voteId, then the
                // widgetId and optionId of the WHERE clause.
                statement.bindLong(1, (long) (isSelected ? 1 : 0));
                if (voteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, voteId);
                }
                if (widgetId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, widgetId);
                }
                if (optionId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, optionId);
                }
                PollAnswerDao.this.database.assertNotMainThread();
                PollAnswerDao.this.database.beginTransaction();
                try {
                    // The changed-row count is discarded, so updating an option that does not
                    // exist completes without any signal.
                    statement.executeUpdateDelete();
                    PollAnswerDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PollAnswerDao.this.database.endTransaction();
                    SharedSQLiteStatement sharedSQLiteStatement = PollAnswerDao.this.updateSelectionStatement;
                    sharedSQLiteStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Overwrites voteCount of one option with the given value; it does not add to the old count,
     * so passing 0 stores 0.
     */
    @Override
    public Object updateStatus(final String widgetId, final String optionId, final int voteCount, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = PollAnswerDao.this.updateVoteCountStatement.acquire();
                // Index 1 is the new count; indexes 2 and 3 are the widgetId and optionId pair
                // that selects the row.
                statement.bindLong(1, (long) voteCount);
                if (widgetId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, widgetId);
                }
                if (optionId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, optionId);
                }
                PollAnswerDao.this.database.assertNotMainThread();
                PollAnswerDao.this.database.beginTransaction();
                try {
                    // Runs inside the transaction begun just above. endTransaction commits it only
                    // if setTransactionSuccessful was reached.
                    statement.executeUpdateDelete();
                    PollAnswerDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PollAnswerDao.this.database.endTransaction();
                    SharedSQLiteStatement sharedSQLiteStatement = PollAnswerDao.this.updateVoteCountStatement;
                    sharedSQLiteStatement.release(statement);
                }
            }
        }, continuation);
    }
}
