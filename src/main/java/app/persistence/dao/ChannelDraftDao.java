/*
 * Stores one text draft per channel in the channel_draft table, and also reads the channels that
 * belong to a group. The constructor builds two Room adapters once: an insert that skips rows
 * whose key already exists, and an update that matches on channelId. upsert chains them by trying
 * the insert and falling back to the update when the insert reports -1. Each blocking write wraps
 * its adapter call in a transaction that is marked successful only after the call returns, so an
 * exception rolls the write back. Reads are exposed as an RxJava Flowable and a coroutine Flow.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import app.model.ChannelDraft;
import app.model.GroupItem;
import io.reactivex.Flowable;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChannelDraftDao extends GroupDao2 {
    public final RoomDatabase database;
    /**
     * Compiled once and reused for every insert and insertAll call; it binds channelId and draft
     * in the column order of its INSERT statement.
     */
    public final EntityInsertionAdapter<ChannelDraft> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<ChannelDraft> updateAdapter;

    public ChannelDraftDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ChannelDraft>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR IGNORE turns an insert that conflicts with an existing row into a no-op
                // instead of an error. The insert call then reports -1 instead of a row id, and
                // upsert relies on that value to decide when to update.
                return "INSERT OR IGNORE INTO `channel_draft` (`channelId`,`draft`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelDraft value) {
                // Indexes 1 and 2 follow the column list of the INSERT, and a null field is stored
                // as SQL NULL.
                if (value.channelId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.channelId);
                }
                if (value.draft == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.draft);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelDraft>(roomDatabase) {
            @Override
            public String createQuery() {
                // The key is written back to itself, so an update changes only the draft text of
                // the row whose channelId matches. Parameter 3 repeats channelId for the WHERE
                // clause.
                return "UPDATE OR ABORT `channel_draft` SET `channelId` = ?,`draft` = ? WHERE `channelId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelDraft value) {
                if (value.channelId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.channelId);
                }
                if (value.draft == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.draft);
                }
                // A null channelId binds NULL here, and in SQL `channelId = NULL` matches no row,
                // so such an update changes nothing.
                if (value.channelId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.channelId);
                }
            }
        };
    }

    /**
     * Runs a single insert in its own transaction. It returns the new row id, or -1 when a row
     * with the same key already exists and the insert is ignored.
     */
    @Override
    public long insertAndReturnId(ChannelDraft channelDraft) {
        // These checks throw when the method is called from the main thread or from inside a
        // suspending Room transaction, where this blocking call is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(channelDraft);
            // Reached only when the insert did not throw; without this call endTransaction rolls
            // the insert back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the whole list inside one transaction and returns one id per element, in input
     * order. For example, with two drafts where the second channel already has a row, the result
     * is [newRowId, -1].
     */
    @Override
    public List<Long> insertAll(List<? extends ChannelDraft> list) {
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
    public void update(ChannelDraft channelDraft) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The matched-row count that handle returns is dropped, so updating a channel that has
            // no row completes silently.
            this.updateAdapter.handle(channelDraft);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(List<? extends ChannelDraft> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Each element is updated in turn, inside the single transaction, so the list is
            // applied completely or not at all.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the draft, or overwrites the existing row through update when the insert is ignored.
     * The outer transaction makes the pair atomic, and the transactions opened by the two inner
     * calls nest inside it. The argument itself is returned.
     */
    @Override
    public Object upsert(ChannelDraft channelDraft) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            if (insertAndReturnId(channelDraft) == -1) {
                update(channelDraft);
            }
            this.database.setTransactionSuccessful();
            return channelDraft;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Does not touch the draft table. It lists rows of the channel table whose groupId equals the
     * argument, in displayOrder, despite the parameter's name.
     */
    @Override
    public Flowable<List<GroupItem>> observeGroups(String channelId) {
        return DaoQueries.flowable(this.database, new String[]{"channel"},
                "SELECT * FROM channel WHERE groupId == ? ORDER BY displayOrder", new Object[]{channelId}, cursor -> {
                    // The list is presized to the row count. Column indexes are looked up for each
                    // row and throw if the result lacks an id or name column.
                    List<GroupItem> items = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        items.add(new GroupItem(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name"))));
                    }
                    return items;
                });
    }

    @Override
    public Flow<List<ChannelDraft>> observeDraftByChannelId(String id) {
        // LIMIT 1 means each emitted list holds at most one draft. The list is empty when the
        // channel has no draft, or when id is null, since `= NULL` matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channel_draft WHERE channelId = ? LIMIT 1", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Room re-runs the callable whenever channel_draft is modified and emits the fresh list.
        // The false argument means the read does not open a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"channel_draft"}, new Callable<List<ChannelDraft>>() {
            @Override
            public List<ChannelDraft> call() {
                // The null cancellation signal means a running query is not interrupted by
                // cancelling the collector.
                Cursor cursor = DBUtil.query(ChannelDraftDao.this.database, query, false, null);
                try {
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
                    ArrayList drafts = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        drafts.add(new ChannelDraft(cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex),
                                cursor.isNull(draftIndex) ? null : cursor.getString(draftIndex)));
                    }
                    return drafts;
                } finally {
                    cursor.close();
                }
            }

            // The query is shared by every emission of the flow, so it is only released here.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }
}
