/*
 * Maps Sender objects to rows of the sender table and back through Room. The constructor builds
 * two statement adapters, an INSERT OR IGNORE and an UPDATE OR ABORT keyed by id, that bind the
 * same eleven columns in the same order and share one SenderConverters instance for imageUrls. The
 * write methods assert they are off the main thread and run those adapters inside a database
 * transaction. findSender reads one row by id through a pooled RoomSQLiteQuery and rebuilds a
 * Sender, turning the integer flag columns back into booleans.
 */
package app.persistence.dao;

import app.data.SenderConverters;
import app.model.Sender;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the `sender` table. Each write runs inside a try block opened only after
 * beginTransaction() returns; setTransactionSuccessful() is reached only when the write returns without throwing, and endTransaction()
 * always runs.
 */
public final class SenderDaoImpl extends StubAltDao {

    public final RoomDatabase database;
    /**
     * Serializes imageUrls into the text bound at position 9 and parses it back in findSender, so
     * one instance keeps the write and read formats in step.
     */
    public final SenderConverters converters = new SenderConverters();
    public final EntityInsertionAdapter<Sender> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<Sender> updateAdapter;

    public SenderDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<Sender>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row whose key already exists get skipped without an error. The
                // eleven placeholders follow the column list order, which bind() must match
                // position by position.
                return "INSERT OR IGNORE INTO `sender` (`id`,`slug`,`created`,`modified`,`displayName`,`displayNameInitials`,`color`,`senderIsPublic`,`imageUrls`,`typeName`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqliteStatement, Sender sender) {
                // Nullable strings bind as SQL NULL rather than an empty string, so a null field
                // reads back as null.
                if (sender.id == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, sender.id);
                }
                if (sender.slug == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, sender.slug);
                }
                // created and modified are primitives, so they always bind as numbers and never as
                // NULL.
                sqliteStatement.bindLong(3, sender.created);
                sqliteStatement.bindLong(4, sender.modified);
                if (sender.displayName == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, sender.displayName);
                }
                if (sender.displayNameInitials == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, sender.displayNameInitials);
                }
                if (sender.color == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, sender.color);
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0; findSender
                // reads any nonzero value as true.
                sqliteStatement.bindLong(8, sender.senderIsPublic ? 1L : 0L);
                // Unlike the other text columns, imageUrls has no null branch, so whatever
                // converters.fromList returns is passed straight to bindString.
                sqliteStatement.bindString(9, converters.fromList(sender.imageUrls));
                if (sender.typeName == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, sender.typeName);
                }
                // Three-state mapping keeps null distinct from false: null binds NULL, TRUE binds
                // 1, FALSE binds 0, so findSender can restore all three.
                Boolean bool = sender.externalWorkspaceMember;
                Integer val = null;
                if(bool == null){
                    val = null;
                } else {
                    val = bool?1:0;
                }
                if(val == null){
                    sqliteStatement.bindNull(11);
                } else {
                    sqliteStatement.bindLong(11, val);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Sender>(database) {
            @Override
            public String createQuery() {
                // The WHERE id matches the existing row, and id is also in SET, so the same id is
                // written back. OR ABORT fails the statement on a constraint violation, which
                // throws out of the enclosing transaction.
                return "UPDATE OR ABORT `sender` SET `id` = ?,`slug` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`displayNameInitials` = ?,`color` = ?,`senderIsPublic` = ?,`imageUrls` = ?,`typeName` = ?,`externalWorkspaceMember` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqliteStatement, Sender sender) {
                // Positions 1 to 11 repeat the insert adapter's binding exactly; a column change
                // must be made in both adapters.
                if (sender.id == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, sender.id);
                }
                if (sender.slug == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, sender.slug);
                }
                sqliteStatement.bindLong(3, sender.created);
                sqliteStatement.bindLong(4, sender.modified);
                if (sender.displayName == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, sender.displayName);
                }
                if (sender.displayNameInitials == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, sender.displayNameInitials);
                }
                if (sender.color == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, sender.color);
                }
                sqliteStatement.bindLong(8, sender.senderIsPublic ? 1L : 0L);
                sqliteStatement.bindString(9, converters.fromList(sender.imageUrls));
                if (sender.typeName == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, sender.typeName);
                }
                Boolean bool = sender.externalWorkspaceMember;
                Integer val2 = null;
                if(bool == null){
                    val2 = null;
                } else {
                    val2 = bool?1:0;
                }
                if(val2 == null){
                    sqliteStatement.bindNull(11);
                } else {
                    sqliteStatement.bindLong(11, val2);
                }
                // Parameter 12 is the id used by the WHERE clause
                if (sender.id == null) {
                    sqliteStatement.bindNull(12);
                } else {
                    sqliteStatement.bindString(12, sender.id);
                }
            }
        };
    }

    /**
     * Returns the new row id from insertAndReturnId; with OR IGNORE, a skipped duplicate id yields
     * -1 instead of an exception.
     */
    @Override
    public long insert(Sender obj) {
        Sender sender = (Sender) obj;
        // The try block starts only after beginTransaction() returns, so endTransaction() runs only once it has succeeded.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long insert = this.insertAdapter.insertAndReturnId(sender);
            this.database.setTransactionSuccessful();
            return insert;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All rows go in one transaction, and the returned ids are in input order with -1 for each
     * ignored duplicate. If any insert throws, setTransactionSuccessful is skipped and none of the
     * rows are committed.
     */
    @Override
    public List<Long> insertAll(List<? extends Sender> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The affected-row count from handle() is discarded, so an id that matches no row changes
     * nothing and raises no error.
     */
    @Override
    public void update(Sender obj) {
        Sender sender = (Sender) obj;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(sender);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Every element is updated inside one transaction, so a failure on any element leaves none of
     * the updates committed.
     */
    @Override
    public void updateAll(List<? extends Sender> list) {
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
     * Runs the superclass's upsertAll inside this DAO's transaction, then returns the very list it
     * was given, cast to List<Sender>, not rows read back from the table.
     */
    @Override
    public List<Sender> upsertAll(List<? extends Sender> list){
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            super.upsertAll(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        } return (List<Sender>) list;
    }

    @Override
    public Sender findSender(String id) {
        // The query is taken from Room's shared pool with one argument slot and must be released
        // after use.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM sender WHERE id = ?", 1);
        // A null id binds NULL, and in SQL "id = NULL" is never true, so findSender(null) finds no
        // row and returns null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        // The cursor is not copied into memory; it is read directly and closed in the finally
        // block.
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // No matching row returns null instead of throwing.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A null result from the converter becomes an empty list, so the rebuilt Sender never
            // carries a null imageUrls.
            List<String> imageUrls = converters.toStringList(cursor.getString(cursor.getColumnIndexOrThrow("imageUrls")));
            // The column index is looked up once because it is used twice below: isNull first
            // restores null, otherwise the int is compared with zero, so a stored 0 gives false
            // and 1 gives true.
            int external = cursor.getColumnIndexOrThrow("externalWorkspaceMember");
            return new Sender(cursor.getString(cursor.getColumnIndexOrThrow("id")), cursor.getString(cursor.getColumnIndexOrThrow("slug")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("created")), cursor.getLong(cursor.getColumnIndexOrThrow("modified")),
                    cursor.getString(cursor.getColumnIndexOrThrow("displayName")), cursor.getString(cursor.getColumnIndexOrThrow("displayNameInitials")),
                    cursor.getString(cursor.getColumnIndexOrThrow("color")), cursor.getInt(cursor.getColumnIndexOrThrow("senderIsPublic")) != 0,
                    imageUrls == null ? java.util.Collections.<String>emptyList() : imageUrls, cursor.getString(cursor.getColumnIndexOrThrow("typeName")),
                    cursor.isNull(external) ? null : cursor.getInt(external) != 0);
        } finally {
            // Runs on every exit, including the early null return, so the cursor is closed and the
            // pooled statement goes back for reuse.
            cursor.close();
            statement.release();
        }
    }
}
