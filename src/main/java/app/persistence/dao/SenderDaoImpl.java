package app.persistence.dao;

import app.data.SenderConverters;
import app.model.Sender;
import app.db.adapters.r_2;
import app.db.adapters.s_2;
import app.db.adapters.z_2;
import h1.f_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the `sender` table. Each write runs inside a try block opened only after
 * database.i() returns; n() is reached only when the write returns without throwing, and j()
 * always runs.
 */
public final class SenderDaoImpl extends StubAltDao {

    public final z_2 database;
    public final SenderConverters converters = new SenderConverters();
    public final s_2<Sender> insertAdapter;
    public final r_2<Sender> updateAdapter;

    public SenderDaoImpl(z_2 database) {
        this.database = database;
        insertAdapter = new s_2<Sender>(database) {
            @Override
            public String b() {
                // With INSERT OR IGNORE, a row that breaks a uniqueness constraint is skipped
                // rather than raising an error.
                return "INSERT OR IGNORE INTO `sender` (`id`,`slug`,`created`,`modified`,`displayName`,`displayNameInitials`,`color`,`senderIsPublic`,`imageUrls`,`typeName`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 sqliteStatement, Sender sender) {
                if (sender.id == null) {
                    sqliteStatement.X(1);
                } else {
                    sqliteStatement.I(1, sender.id);
                }
                if (sender.slug == null) {
                    sqliteStatement.X(2);
                } else {
                    sqliteStatement.I(2, sender.slug);
                }
                sqliteStatement.F0(3, sender.created);
                sqliteStatement.F0(4, sender.modified);
                if (sender.displayName == null) {
                    sqliteStatement.X(5);
                } else {
                    sqliteStatement.I(5, sender.displayName);
                }
                if (sender.displayNameInitials == null) {
                    sqliteStatement.X(6);
                } else {
                    sqliteStatement.I(6, sender.displayNameInitials);
                }
                if (sender.color == null) {
                    sqliteStatement.X(7);
                } else {
                    sqliteStatement.I(7, sender.color);
                }
                // Stored as an integer flag, e.g. true becomes 1 and false becomes 0.
                sqliteStatement.F0(8, sender.senderIsPublic ? 1L : 0L);
                // imageUrls has no null branch; whatever the converter returns is bound as is.
                sqliteStatement.I(9, converters.fromList(sender.imageUrls));
                if (sender.typeName == null) {
                    sqliteStatement.X(10);
                } else {
                    sqliteStatement.I(10, sender.typeName);
                }
                // This stays tri-state: null remains null, true becomes 1 and false becomes 0, so
                // an unknown value is stored apart from false.
                Boolean bool = sender.externalWorkspaceMember;
                Integer val = null;
                if(bool == null){
                    val = null;
                } else {
                    val = bool?1:0;
                }
                if(val == null){
                    sqliteStatement.X(11);
                } else {
                    sqliteStatement.F0(11, val);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2<Sender>(database) {
            @Override
            public String b() {
                // Both SET `id` and WHERE `id` take sender.id, so an update never changes a row's
                // id. A null id matches no row, because `id` = NULL is never true in SQL.
                return "UPDATE OR ABORT `sender` SET `id` = ?,`slug` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`displayNameInitials` = ?,`color` = ?,`senderIsPublic` = ?,`imageUrls` = ?,`typeName` = ?,`externalWorkspaceMember` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 sqliteStatement, Sender sender) {
                if (sender.id == null) {
                    sqliteStatement.X(1);
                } else {
                    sqliteStatement.I(1, sender.id);
                }
                if (sender.slug == null) {
                    sqliteStatement.X(2);
                } else {
                    sqliteStatement.I(2, sender.slug);
                }
                sqliteStatement.F0(3, sender.created);
                sqliteStatement.F0(4, sender.modified);
                if (sender.displayName == null) {
                    sqliteStatement.X(5);
                } else {
                    sqliteStatement.I(5, sender.displayName);
                }
                if (sender.displayNameInitials == null) {
                    sqliteStatement.X(6);
                } else {
                    sqliteStatement.I(6, sender.displayNameInitials);
                }
                if (sender.color == null) {
                    sqliteStatement.X(7);
                } else {
                    sqliteStatement.I(7, sender.color);
                }
                sqliteStatement.F0(8, sender.senderIsPublic ? 1L : 0L);
                sqliteStatement.I(9, converters.fromList(sender.imageUrls));
                if (sender.typeName == null) {
                    sqliteStatement.X(10);
                } else {
                    sqliteStatement.I(10, sender.typeName);
                }
                Boolean bool = sender.externalWorkspaceMember;
                Integer val2 = null;
                if(bool == null){
                    val2 = null;
                } else {
                    val2 = bool?1:0;
                }
                if(val2 == null){
                    sqliteStatement.X(11);
                } else {
                    sqliteStatement.F0(11, val2);
                }
                // Parameter 12 is the id used by the WHERE clause
                if (sender.id == null) {
                    sqliteStatement.X(12);
                } else {
                    sqliteStatement.I(12, sender.id);
                }
            }
        };
    }

    @Override
    public long insertSender(Object obj) {
        Sender sender = (Sender) obj;
        // The try block starts only after i() returns, so j() runs only once i() has succeeded.
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            long insert = this.insertAdapter.f(sender);
            this.database.n();
            return insert;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> insertSenders(List<? extends Sender> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            // Returns one value per element of the list, as produced by the insert adapter.
            List<Long> ids = this.insertAdapter.g(list);
            this.database.n();
            return ids;
        } finally {
            this.database.j();
        }
    }

    @Override
    public void updateSender(Object obj) {
        Sender sender = (Sender) obj;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(sender);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void updateSenders(List<? extends Sender> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.f(list);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Sender> upsertSenders(List<? extends Sender> list){
        this.database.a();
        this.database.i();
        try {
            // Runs the superclass upsert inside this transaction. The method returns the list it
            // was given, not rows read back.
            super.upsertSenders(list);
            this.database.n();
        } finally {
            this.database.j();
        } return (List<Sender>) list;
    }
}
