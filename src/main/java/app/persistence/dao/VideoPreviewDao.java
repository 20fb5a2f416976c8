package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import entities.VideoPreviewData;

public final class VideoPreviewDao extends DetailDao {
    public final d1.z_2 database;
    public final d1.s_2<VideoPreviewData> insertionAdapter;
    public final d1.r_2<VideoPreviewData> updateAdapter;

    public VideoPreviewDao(final d1.z_2 __db) {
        super();
        this.database = __db;
        this.insertionAdapter = new d1.s_2(__db) {

            @Override
            public String b() {
                // INSERT OR IGNORE leaves an existing row with the same id untouched instead of
                // failing. upsert depends on the resulting -1 to decide whether to update.
                return "INSERT OR IGNORE INTO `video_preview_data` (`id`,`thumbnailUrl`) VALUES (?,?)";
            }

            @Override
            public void d(final h1.f_2 statement, final Object o) {
                final VideoPreviewData value = (VideoPreviewData) o;
                // Placeholders are 1-based and follow the column list, so 1 is id and 2 is
                // thumbnailUrl. A null field is bound with X instead of I.
                if (value.id == null) {
                    statement.X(1);
                } else {
                    statement.I(1, value.id);
                }
                if (value.thumbnailUrl == null) {
                    statement.X(2);
                } else {
                    statement.I(2, value.thumbnailUrl);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new d1.r_2(__db) {

            @Override
            public String b() {
                return "UPDATE OR ABORT `video_preview_data` SET `id` = ?,`thumbnailUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void d(final h1.f_2 statement, final Object o) {
                final VideoPreviewData value = (VideoPreviewData) o;
                if (value.id == null) {
                    statement.X(1);
                } else {
                    statement.I(1, value.id);
                }
                if (value.thumbnailUrl == null) {
                    statement.X(2);
                } else {
                    statement.I(2, value.thumbnailUrl);
                }
                // The third placeholder is the WHERE id. It gets the same value as the SET id, so
                // the row is matched by its own id and the id never changes. A null id makes the
                // WHERE compare with NULL, which matches no row.
                if (value.id == null) {
                    statement.X(3);
                } else {
                    statement.I(3, value.id);
                }
            }
        };
    }

    @Override
    public long insert(final Object o) {
        final VideoPreviewData videoPreviewData = (VideoPreviewData) o;
        // These calls all come before the try. n() is reached only when the adapter call returns
        // without throwing, while j() runs on every path, including failures.
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            final long _result = this.insertionAdapter.f(videoPreviewData);
            this.database.n();
            return _result;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> insertAll(final List<? extends VideoPreviewData> videoPreviewData) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            final List<Long> _result = this.insertionAdapter.g(videoPreviewData);
            this.database.n();
            return _result;
        } finally {
            this.database.j();
        }
    }

    @Override
    public void update(final Object o) {
        final VideoPreviewData videoPreviewData = (VideoPreviewData) o;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(videoPreviewData);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void updateAll(final List<? extends VideoPreviewData> videoPreviewData) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.f(videoPreviewData);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    // Inserts the row, falling back to an update when it already exists.
    @Override
    public Object upsert(final Object o) {
        final VideoPreviewData videoPreviewData = (VideoPreviewData) o;
        this.database.a();
        this.database.i();
        try {
            // A -1 from insert means the ignore clause skipped the row, so the existing row is
            // updated instead. The nested insert and update each run their own i()/j() pair inside
            // this method's pair.
            if (insert(videoPreviewData) == -1L) {
                update(videoPreviewData);
            }
            this.database.n();
        } finally {
            this.database.j();
        }
        // This returns the object that was passed in, not a row id or a count.
        return videoPreviewData;
    }

    @Override
    public Object loadDetail(final String id, final ye.d_2<? super VideoPreviewData> $completion) {
        final String _sql = "SELECT * FROM video_preview_data WHERE id = ?";
        // The 1 matches the single placeholder in the query.
        final d1.c0_2 _statement = d1.c0_2.u(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and "id = NULL" matches nothing in SQL, so the result is then
        // null.
        if (id == null) {
            _statement.X(_argIndex);
        } else {
            _statement.I(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return d1.o_2.b(this.database, false, _cancellationSignal, new Callable<VideoPreviewData>() {
            @Override
            public VideoPreviewData call() throws Exception {
                final Cursor _cursor = g1.c_2.c(VideoPreviewDao.this.database, _statement, false, null);
                final String _tmp;
                final String _tmp_1;
                try {
                    final int _cursorIndexOfId = g1.b_2.b(_cursor, "id");
                    final int _cursorIndexOfThumbnailUrl = g1.b_2.b(_cursor, "thumbnailUrl");
                    final VideoPreviewData _result;
                    // Only the first row is read. Because id is used as the lookup key, extra rows
                    // are not expected. If no row matches, the result is null.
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
                    _cursor.close();
                    _statement.f0();
                }
            }
        }, $completion);
    }
}
