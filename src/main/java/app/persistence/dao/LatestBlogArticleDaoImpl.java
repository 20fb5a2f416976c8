/*
 * Stores and reads rows of the latest_blog_article table through Room on the given RoomDatabase.
 * The constructor builds two statement adapters: an INSERT OR IGNORE, and an UPDATE OR ABORT that
 * finds its row by widgetId plus articleId. Both bind the thirteen Article fields in the same
 * column order, turning the three ArticleTarget fields into strings through one shared
 * SenderConverters. The blocking write methods each wrap one adapter call in a transaction and
 * refuse the main thread, and upsert chains insert and then update inside an outer transaction.
 * The two readers run through CoroutinesRoom and map each cursor row back into an Article, using
 * the converter in reverse.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.data.SenderConverters;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import entity.Article;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class LatestBlogArticleDaoImpl extends ArticleDao {
  /**
   * Every adapter and query here works against this database, and its transactions nest, so upsert
   * can wrap the insert and update calls in one outer transaction.
   */
  public final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by insert and insertAll, and through insert also by
   * upsert.
   */
  public final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  /**
   * Shared by both adapters and both readers, so a target written through articleTargetToString is
   * read back through the matching stringToArticleTarget call on the same instance.
   */
  public final SenderConverters __senderConverters = new SenderConverters();

  /**
   * Despite the deletion-or-update type, its SQL is an UPDATE, so handle and handleMultiple change
   * rows that already exist and never add one.
   */
  public final EntityDeletionOrUpdateAdapter<Article> __updateAdapterOfArticle;

  public LatestBlogArticleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that clashes with a table constraint a skipped row instead of an
        // error, and insertAndReturnId then reports -1, which upsert relies on.
        return "INSERT OR IGNORE INTO `latest_blog_article` (`articleId`,`widgetId`,`title`,`senderName`,`publishDate`,`modified`,`teaserImageWideFileId`,`teaserImageWideSenderId`,`appDisplayname`,`articleTarget`,`appTarget`,`senderTarget`,`teaserText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        if (value.articleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.articleId);
        }
        if (value.widgetId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.widgetId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.senderName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.senderName);
        }
        // publishDate and modified are Long objects bound as integers, and a null stays NULL so
        // the readers can restore null instead of 0.
        if (value.publishDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.publishDate);
        }
        if (value.modified == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.modified);
        }
        if (value.teaserImageWideFileId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.teaserImageWideFileId);
        }
        if (value.teaserImageWideSenderId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.teaserImageWideSenderId);
        }
        if (value.appDisplayname == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.appDisplayname);
        }
        // The three target columns get no null check: whatever the converter returns is bound as
        // text, with articleTarget at position 10, appTarget at 11 and senderTarget at 12.
        stmt.bindString(10, __senderConverters.articleTargetToString(value.articleTarget));
        stmt.bindString(11, __senderConverters.articleTargetToString(value.appTarget));
        stmt.bindString(12, __senderConverters.articleTargetToString(value.senderTarget));
        if (value.teaserText == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.teaserText);
        }
      }
    };
    // Flag instance that is never stored
    new AtomicBoolean(false);
    this.__updateAdapterOfArticle = new EntityDeletionOrUpdateAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // The row is found by widgetId and articleId, and those same two columns are also set
        // again in SET; OR ABORT makes a constraint clash fail the statement with an exception and
        // undo its changes.
        return "UPDATE OR ABORT `latest_blog_article` SET `articleId` = ?,`widgetId` = ?,`title` = ?,`senderName` = ?,`publishDate` = ?,`modified` = ?,`teaserImageWideFileId` = ?,`teaserImageWideSenderId` = ?,`appDisplayname` = ?,`articleTarget` = ?,`appTarget` = ?,`senderTarget` = ?,`teaserText` = ? WHERE `widgetId` = ? AND `articleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        if (value.articleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.articleId);
        }
        if (value.widgetId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.widgetId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.senderName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.senderName);
        }
        if (value.publishDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.publishDate);
        }
        if (value.modified == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.modified);
        }
        if (value.teaserImageWideFileId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.teaserImageWideFileId);
        }
        if (value.teaserImageWideSenderId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.teaserImageWideSenderId);
        }
        if (value.appDisplayname == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.appDisplayname);
        }
        stmt.bindString(10, __senderConverters.articleTargetToString(value.articleTarget));
        stmt.bindString(11, __senderConverters.articleTargetToString(value.appTarget));
        stmt.bindString(12, __senderConverters.articleTargetToString(value.senderTarget));
        if (value.teaserText == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.teaserText);
        }
        // Both WHERE values come from the same object as positions 1 and 2, so the key is
        // rewritten to itself. A null widgetId binds NULL, and `widgetId = NULL` is never true in
        // SQL, so such an article updates no row.
        if (value.widgetId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.widgetId);
        }
        if (value.articleId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.articleId);
        }
      }
    };
  }

  @Override
  public long insert(Article article) {
    // Both checks throw before any work: the first when the calling thread is inside a suspending
    // Room transaction, the second on the main thread unless the database allows main-thread
    // queries.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    // setTransactionSuccessful must run before endTransaction or the work is rolled back; an
    // exception from the adapter skips it, so the finally block rolls back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfArticle.insertAndReturnId(article);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<? extends Article> articles) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfArticle.insertAndReturnIdsList(articles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes through the UPDATE statement. It changes a row only when one
   * with the same widgetId and articleId already exists, and it never adds a row.
   */
  @Override
  public void update(Article article) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so a caller cannot tell whether any row
      // matched.
      __updateAdapterOfArticle.handle(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<? extends Article> articles) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfArticle.handleMultiple(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Article upsert(Article article) {
    // Unlike insert and update, this skips assertNotSuspendingTransaction, but the nested insert
    // call still performs it.
    __db.assertNotMainThread();
    // Makes insert and update commit together: their own begin and end pairs nest inside this one,
    // and if either ends without success, the whole outer transaction rolls back.
    __db.beginTransaction();
    try {
      // The insert is ignored when the row exists; update it then
      if (insert(article) == -1L) {
        // Example: a first call for widget W and article A inserts and gets a rowid; a second call
        // with the same pair gets -1, and update then overwrites that row with the new field
        // values.
        update(article);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return article;
  }

  @Override
  public List<Article> upsertAll(List<? extends Article> articles) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      super.upsertAll(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // Hands back the argument itself under an unchecked cast, which the class-level
    // SuppressWarnings covers; no new list is built.
    return (List<Article>) articles;
  }

  @Override
  public Object getArticles(final String widgetId,
      Continuation<? super List<Article>> $completion) {
    // DESC puts the largest publishDate first, and SQLite orders NULL below every number, so rows
    // without a publishDate come last.
    final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =? ORDER BY publishDate DESC";
    // The statement comes from Room's shared pool with one argument slot and must be released; the
    // finally block in call does that after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null widgetId binds NULL, and `widgetId = NULL` matches no row, so the result is an empty
    // list, not the rows whose widgetId is NULL.
    if (widgetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, widgetId);
    }
    // Cancelling the coroutine fires this signal, which lets the running query stop early.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false opens no transaction around the read; CoroutinesRoom runs the Callable on Room's query
    // executor and resumes $completion with its result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Article>>() {
      @Override
      public List<Article> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Columns are looked up by name once per query, so their order in SELECT * does not
          // matter; a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfTeaserImageWideFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideFileId");
          final int _cursorIndexOfTeaserImageWideSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideSenderId");
          final int _cursorIndexOfAppDisplayname = CursorUtil.getColumnIndexOrThrow(_cursor, "appDisplayname");
          final int _cursorIndexOfArticleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTarget");
          final int _cursorIndexOfAppTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "appTarget");
          final int _cursorIndexOfSenderTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "senderTarget");
          final int _cursorIndexOfTeaserText = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserText");
          // Sized to the row count up front; an empty result simply gives an empty list.
          final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Article _item;
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final String _tmpWidgetId;
            if (_cursor.isNull(_cursorIndexOfWidgetId)) {
              _tmpWidgetId = null;
            } else {
              _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            // Without the isNull check, getLong would turn a NULL into 0; the check keeps an unset
            // date as null.
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final String _tmpTeaserImageWideFileId;
            if (_cursor.isNull(_cursorIndexOfTeaserImageWideFileId)) {
              _tmpTeaserImageWideFileId = null;
            } else {
              _tmpTeaserImageWideFileId = _cursor.getString(_cursorIndexOfTeaserImageWideFileId);
            }
            final String _tmpTeaserImageWideSenderId;
            if (_cursor.isNull(_cursorIndexOfTeaserImageWideSenderId)) {
              _tmpTeaserImageWideSenderId = null;
            } else {
              _tmpTeaserImageWideSenderId = _cursor.getString(_cursorIndexOfTeaserImageWideSenderId);
            }
            final String _tmpAppDisplayname;
            if (_cursor.isNull(_cursorIndexOfAppDisplayname)) {
              _tmpAppDisplayname = null;
            } else {
              _tmpAppDisplayname = _cursor.getString(_cursorIndexOfAppDisplayname);
            }
            // Target columns are read as text with NULL kept as null and handed to
            // stringToArticleTarget, so what a null becomes depends on the converter.
            final ArticleTarget _tmpArticleTarget;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArticleTarget)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArticleTarget);
            }
            _tmpArticleTarget = __senderConverters.stringToArticleTarget(_tmp);
            final ArticleTarget _tmpAppTarget;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAppTarget)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAppTarget);
            }
            _tmpAppTarget = __senderConverters.stringToArticleTarget(_tmp_1);
            final ArticleTarget _tmpSenderTarget;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSenderTarget)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSenderTarget);
            }
            _tmpSenderTarget = __senderConverters.stringToArticleTarget(_tmp_2);
            final String _tmpTeaserText;
            if (_cursor.isNull(_cursorIndexOfTeaserText)) {
              _tmpTeaserText = null;
            } else {
              _tmpTeaserText = _cursor.getString(_cursorIndexOfTeaserText);
            }
            // The constructor arguments follow the same thirteen-column order used by both
            // adapters.
            _item = new Article(_tmpArticleId,_tmpWidgetId,_tmpTitle,_tmpSenderName,_tmpPublishDate,_tmpModified,_tmpTeaserImageWideFileId,_tmpTeaserImageWideSenderId,_tmpAppDisplayname,_tmpArticleTarget,_tmpAppTarget,_tmpSenderTarget,_tmpTeaserText);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen even when mapping throws
          // or the query is cancelled.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getArticle(final String widgetId, Continuation<? super Article> $completion) {
    final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (widgetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, widgetId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Article>() {
      @Override
      public Article call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfTeaserImageWideFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideFileId");
          final int _cursorIndexOfTeaserImageWideSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideSenderId");
          final int _cursorIndexOfAppDisplayname = CursorUtil.getColumnIndexOrThrow(_cursor, "appDisplayname");
          final int _cursorIndexOfArticleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTarget");
          final int _cursorIndexOfAppTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "appTarget");
          final int _cursorIndexOfSenderTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "senderTarget");
          final int _cursorIndexOfTeaserText = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserText");
          final Article _result;
          // moveToFirst is false on an empty result, which leads to the null branch below.
          if(_cursor.moveToFirst()) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final String _tmpWidgetId;
            if (_cursor.isNull(_cursorIndexOfWidgetId)) {
              _tmpWidgetId = null;
            } else {
              _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final String _tmpTeaserImageWideFileId;
            if (_cursor.isNull(_cursorIndexOfTeaserImageWideFileId)) {
              _tmpTeaserImageWideFileId = null;
            } else {
              _tmpTeaserImageWideFileId = _cursor.getString(_cursorIndexOfTeaserImageWideFileId);
            }
            final String _tmpTeaserImageWideSenderId;
            if (_cursor.isNull(_cursorIndexOfTeaserImageWideSenderId)) {
              _tmpTeaserImageWideSenderId = null;
            } else {
              _tmpTeaserImageWideSenderId = _cursor.getString(_cursorIndexOfTeaserImageWideSenderId);
            }
            final String _tmpAppDisplayname;
            if (_cursor.isNull(_cursorIndexOfAppDisplayname)) {
              _tmpAppDisplayname = null;
            } else {
              _tmpAppDisplayname = _cursor.getString(_cursorIndexOfAppDisplayname);
            }
            final ArticleTarget _tmpArticleTarget;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArticleTarget)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArticleTarget);
            }
            _tmpArticleTarget = __senderConverters.stringToArticleTarget(_tmp);
            final ArticleTarget _tmpAppTarget;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAppTarget)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAppTarget);
            }
            _tmpAppTarget = __senderConverters.stringToArticleTarget(_tmp_1);
            final ArticleTarget _tmpSenderTarget;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSenderTarget)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSenderTarget);
            }
            _tmpSenderTarget = __senderConverters.stringToArticleTarget(_tmp_2);
            final String _tmpTeaserText;
            if (_cursor.isNull(_cursorIndexOfTeaserText)) {
              _tmpTeaserText = null;
            } else {
              _tmpTeaserText = _cursor.getString(_cursorIndexOfTeaserText);
            }
            _result = new Article(_tmpArticleId,_tmpWidgetId,_tmpTitle,_tmpSenderName,_tmpPublishDate,_tmpModified,_tmpTeaserImageWideFileId,_tmpTeaserImageWideSenderId,_tmpAppDisplayname,_tmpArticleTarget,_tmpAppTarget,_tmpSenderTarget,_tmpTeaserText);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
