/*
 * Writes rows of the permissions table through an insertion adapter and an update adapter, both
 * built on the z_2 database. Both adapters bind nine values in the same column order: the id, four
 * plain booleans as 1 or 0, and four nullable Booleans as 1, 0 or NULL. Every write method wraps
 * one adapter call in the same fixed sequence of database calls. Going by their code, insert and
 * insertList write through the UPDATE statement, and upsert chains insertAndReturnId with insert
 * when the first returns -1.
 */
package app.persistence.dao;

import entity.Permissions;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.db.adapters.r_2;
import app.db.adapters.s_2;
import app.db.adapters.z_2;
import h1.f_2;

@SuppressWarnings("unchecked")
public final class PermissionsDaoImpl extends PermissionsDao {
  public final z_2 __db;

  public final s_2<Permissions> __insertionAdapterOfPermissions;

  public final r_2<Permissions> __updateAdapterOfPermissions;

  public PermissionsDaoImpl(z_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPermissions = new s_2<Permissions>(__db) {
      @Override
      public String b() {
        // OR IGNORE turns a constraint clash into a skipped row instead of an error.
        return "INSERT OR IGNORE INTO `permissions` (`id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f_2 stmt, Permissions value) {
        if (value.id == null) {
          stmt.X(1);
        } else {
          stmt.I(1, value.id);
        }
        final int _tmp;
        // edit, like, share and comment are primitive booleans, so they cannot be null; each is
        // stored as 1 for true and 0 for false.
        _tmp = value.edit ? 1 : 0;
        stmt.F0(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.like ? 1 : 0;
        stmt.F0(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.share ? 1 : 0;
        stmt.F0(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.comment ? 1 : 0;
        stmt.F0(5, _tmp_3);
        // The four nullable Booleans pass through an Integer first, so a null stays null and ends
        // in an X call, while true and false become 1 and 0. For example, a delete of
        // Boolean.FALSE binds 0 at position 6.
        final Integer _tmp_4;
        final Boolean _tmp_5 = value.delete;
        if (_tmp_5 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmp_5 ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.X(6);
        } else {
          stmt.F0(6, _tmp_4);
        }
        final Integer _tmp_6;
        final Boolean _tmp_7 = value.actAsSender;
        if (_tmp_7 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_7 ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.X(7);
        } else {
          stmt.F0(7, _tmp_6);
        }
        final Integer _tmp_8;
        final Boolean _tmp_9 = value.accessOriginalAuthor;
        if (_tmp_9 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_9 ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.X(8);
        } else {
          stmt.F0(8, _tmp_8);
        }
        final Integer _tmp_10;
        final Boolean _tmp_11 = value.sticky;
        if (_tmp_11 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_11 ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.X(9);
        } else {
          stmt.F0(9, _tmp_10);
        }
      }
    };
    // Flag instance that is never stored
    new AtomicBoolean(false);
    this.__updateAdapterOfPermissions = new r_2<Permissions>(__db) {
      @Override
      public String b() {
        // Rows are matched by id, and the id is also set again to itself in SET; OR ABORT makes a
        // constraint clash fail the statement.
        return "UPDATE OR ABORT `permissions` SET `id` = ?,`edit` = ?,`like` = ?,`share` = ?,`comment` = ?,`delete` = ?,`actAsSender` = ?,`accessOriginalAuthor` = ?,`sticky` = ? WHERE `id` = ?";
      }

      @Override
      public void d(f_2 stmt, Permissions value) {
        if (value.id == null) {
          stmt.X(1);
        } else {
          stmt.I(1, value.id);
        }
        final int _tmp;
        _tmp = value.edit ? 1 : 0;
        stmt.F0(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.like ? 1 : 0;
        stmt.F0(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.share ? 1 : 0;
        stmt.F0(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.comment ? 1 : 0;
        stmt.F0(5, _tmp_3);
        final Integer _tmp_4;
        final Boolean _tmp_5 = value.delete;
        if (_tmp_5 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmp_5 ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.X(6);
        } else {
          stmt.F0(6, _tmp_4);
        }
        final Integer _tmp_6;
        final Boolean _tmp_7 = value.actAsSender;
        if (_tmp_7 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_7 ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.X(7);
        } else {
          stmt.F0(7, _tmp_6);
        }
        final Integer _tmp_8;
        final Boolean _tmp_9 = value.accessOriginalAuthor;
        if (_tmp_9 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_9 ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.X(8);
        } else {
          stmt.F0(8, _tmp_8);
        }
        final Integer _tmp_10;
        final Boolean _tmp_11 = value.sticky;
        if (_tmp_11 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_11 ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.X(9);
        } else {
          stmt.F0(9, _tmp_10);
        }
        // Position 10 is the WHERE id, taken from the same object as position 1, so a null id
        // compares as `id = NULL`, which matches no row.
        if (value.id == null) {
          stmt.X(10);
        } else {
          stmt.I(10, value.id);
        }
      }
    };
  }

  @Override
  public long insertAndReturnId(Permissions permission) {
    __db.b();
    __db.a();
    __db.i();
    try {
      // upsert treats a result of -1 here as the case where the insert was skipped.
      final long _result = __insertionAdapterOfPermissions.f(permission);
      __db.n();
      return _result;
    } finally {
      __db.j();
    }
  }

  @Override
  public List<Long> insertAndReturnIdsList(List<? extends Permissions> permissions) {
    __db.b();
    __db.a();
    __db.i();
    try {
      final List<Long> _result = __insertionAdapterOfPermissions.g(permissions);
      __db.n();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * Despite its name, this runs the UPDATE adapter, so it changes only an existing row with the
   * same id and never adds one.
   */
  @Override
  public void insert(Permissions permission) {
    __db.b();
    __db.a();
    __db.i();
    try {
      __updateAdapterOfPermissions.e(permission);
      __db.n();
    } finally {
      __db.j();
    }
  }

  @Override
  public void insertList(List<? extends Permissions> permissions) {
    __db.b();
    __db.a();
    __db.i();
    try {
      __updateAdapterOfPermissions.f(permissions);
      __db.n();
    } finally {
      __db.j();
    }
  }

  @Override
  public Permissions upsert(Permissions permission) {
    __db.a();
    __db.i();
    try {
      // The insert is ignored when the row exists; update it then
      if (insertAndReturnId(permission) == -1L) {
        insert(permission);
      }
      __db.n();
    } finally {
      __db.j();
    }
    return permission;
  }
}
