package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.data.SenderConverters;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import app.db.adapters.c0_2;
import app.db.adapters.o_2;
import app.db.adapters.r_2;
import app.db.adapters.s_2;
import app.db.adapters.z_2;
import entity.Article;
import g1.b_2;
import g1.c_2;
import h1.f_2;
import ye.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class LatestBlogArticleDaoImpl extends ArticleDao {
  public final z_2 __db;

  public final s_2<Article> __insertionAdapterOfArticle;

  public final SenderConverters __senderConverters = new SenderConverters();

  public final r_2<Article> __updateAdapterOfArticle;

  public LatestBlogArticleDaoImpl(z_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new s_2<Article>(__db) {
      @Override
      public String b() {
        // INSERT OR IGNORE leaves an existing conflicting row as it is instead of failing the
        // statement; upsert relies on this to know when to fall back to an update. The column list
        // here fixes the parameter positions bound below.
        return "INSERT OR IGNORE INTO `latest_blog_article` (`articleId`,`widgetId`,`title`,`senderName`,`publishDate`,`modified`,`teaserImageWideFileId`,`teaserImageWideSenderId`,`appDisplayname`,`articleTarget`,`appTarget`,`senderTarget`,`teaserText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f_2 stmt, Article value) {
        if (value.articleId == null) {
          stmt.X(1);
        } else {
          stmt.I(1, value.articleId);
        }
        if (value.widgetId == null) {
          stmt.X(2);
        } else {
          stmt.I(2, value.widgetId);
        }
        if (value.title == null) {
          stmt.X(3);
        } else {
          stmt.I(3, value.title);
        }
        if (value.senderName == null) {
          stmt.X(4);
        } else {
          stmt.I(4, value.senderName);
        }
        if (value.publishDate == null) {
          stmt.X(5);
        } else {
          stmt.F0(5, value.publishDate);
        }
        if (value.modified == null) {
          stmt.X(6);
        } else {
          stmt.F0(6, value.modified);
        }
        if (value.teaserImageWideFileId == null) {
          stmt.X(7);
        } else {
          stmt.I(7, value.teaserImageWideFileId);
        }
        if (value.teaserImageWideSenderId == null) {
          stmt.X(8);
        } else {
          stmt.I(8, value.teaserImageWideSenderId);
        }
        if (value.appDisplayname == null) {
          stmt.X(9);
        } else {
          stmt.I(9, value.appDisplayname);
        }
        // The three targets have no null branch here and always go through the converter. The
        // string it produces must be one that stringToArticleTarget turns back into the same
        // target, because both queries rebuild these fields through it.
        stmt.I(10, __senderConverters.articleTargetToString(value.articleTarget));
        stmt.I(11, __senderConverters.articleTargetToString(value.appTarget));
        stmt.I(12, __senderConverters.articleTargetToString(value.senderTarget));
        if (value.teaserText == null) {
          stmt.X(13);
        } else {
          stmt.I(13, value.teaserText);
        }
      }
    };
    // Flag instance that is never stored
    new AtomicBoolean(false);
    this.__updateAdapterOfArticle = new r_2<Article>(__db) {
      @Override
      public String b() {
        // The key pair appears twice: SET rewrites widgetId and articleId with the same values,
        // and WHERE finds the row. OR ABORT makes a constraint failure undo only this statement's
        // changes.
        return "UPDATE OR ABORT `latest_blog_article` SET `articleId` = ?,`widgetId` = ?,`title` = ?,`senderName` = ?,`publishDate` = ?,`modified` = ?,`teaserImageWideFileId` = ?,`teaserImageWideSenderId` = ?,`appDisplayname` = ?,`articleTarget` = ?,`appTarget` = ?,`senderTarget` = ?,`teaserText` = ? WHERE `widgetId` = ? AND `articleId` = ?";
      }

      @Override
      public void d(f_2 stmt, Article value) {
        if (value.articleId == null) {
          stmt.X(1);
        } else {
          stmt.I(1, value.articleId);
        }
        if (value.widgetId == null) {
          stmt.X(2);
        } else {
          stmt.I(2, value.widgetId);
        }
        if (value.title == null) {
          stmt.X(3);
        } else {
          stmt.I(3, value.title);
        }
        if (value.senderName == null) {
          stmt.X(4);
        } else {
          stmt.I(4, value.senderName);
        }
        if (value.publishDate == null) {
          stmt.X(5);
        } else {
          stmt.F0(5, value.publishDate);
        }
        if (value.modified == null) {
          stmt.X(6);
        } else {
          stmt.F0(6, value.modified);
        }
        if (value.teaserImageWideFileId == null) {
          stmt.X(7);
        } else {
          stmt.I(7, value.teaserImageWideFileId);
        }
        if (value.teaserImageWideSenderId == null) {
          stmt.X(8);
        } else {
          stmt.I(8, value.teaserImageWideSenderId);
        }
        if (value.appDisplayname == null) {
          stmt.X(9);
        } else {
          stmt.I(9, value.appDisplayname);
        }
        stmt.I(10, __senderConverters.articleTargetToString(value.articleTarget));
        stmt.I(11, __senderConverters.articleTargetToString(value.appTarget));
        stmt.I(12, __senderConverters.articleTargetToString(value.senderTarget));
        if (value.teaserText == null) {
          stmt.X(13);
        } else {
          stmt.I(13, value.teaserText);
        }
        // Keep these two in the WHERE clause order: widgetId at position 14, articleId at position
        // 15.
        if (value.widgetId == null) {
          stmt.X(14);
        } else {
          stmt.I(14, value.widgetId);
        }
        if (value.articleId == null) {
          stmt.X(15);
        } else {
          stmt.I(15, value.articleId);
        }
      }
    };
  }

  /**
   * Runs only the INSERT OR IGNORE. upsert compares the returned id with -1 to detect a skipped
   * row. j() sits in finally, so it runs whether or not the insert throws. n() is reached only
   * after a successful insert.
   */
  @Override
  public long insertAndReturnId(Article article) {
    __db.b();
    __db.a();
    __db.i();
    try {
      final long _result = __insertionAdapterOfArticle.f(article);
      __db.n();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * List form of insertAndReturnId, with the same call sequence around the write.
   */
  @Override
  public List<Long> insertAndReturnIdsList(List<? extends Article> articles) {
    __db.b();
    __db.a();
    __db.i();
    try {
      final List<Long> _result = __insertionAdapterOfArticle.g(articles);
      __db.n();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * Despite its name, this writes through the UPDATE statement. It changes a row only when one
   * with the same widgetId and articleId already exists, and it never adds a row.
   */
  @Override
  public void insert(Article article) {
    __db.b();
    __db.a();
    __db.i();
    try {
      __updateAdapterOfArticle.e(article);
      __db.n();
    } finally {
      __db.j();
    }
  }

  /**
   * List form of insert. It follows the same rule, so articles without a matching row are not
   * added.
   */
  @Override
  public void insertList(List<? extends Article> articles) {
    __db.b();
    __db.a();
    __db.i();
    try {
      __updateAdapterOfArticle.f(articles);
      __db.n();
    } finally {
      __db.j();
    }
  }

  /**
   * Tries the insert first and updates only when the insert was skipped. An existing row therefore
   * ends up with the new values, and a missing one is added once. Both inner calls repeat their
   * own a(), i() and j() inside this method's i() and j() pair. Returns the argument itself.
   */
  @Override
  public Article upsert(Article article) {
    __db.a();
    __db.i();
    try {
      // The insert is ignored when the row exists; update it then
      if (insertAndReturnId(article) == -1L) {
        insert(article);
      }
      __db.n();
    } finally {
      __db.j();
    }
    return article;
  }

  /**
   * The per-item work happens in the parent class. The returned list is the caller's own instance
   * cast to List<Article>, with no copy made. The class-level unchecked suppression covers that
   * cast.
   */
  @Override
  public List<Article> upsertList(List<? extends Article> articles) {
    __db.a();
    __db.i();
    try {
      super.upsertList(articles);
      __db.n();
    } finally {
      __db.j();
    }
    return (List<Article>) articles;
  }

  @Override
  public Object getArticlesByWidgetId(final String widgetId,
      d_2<? super List<Article>> $completion) {
    // Newest first: rows sort by publishDate descending. SQLite sorts NULL below every value, so
    // rows without a publishDate come last.
    final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =? ORDER BY publishDate DESC";
    final c0_2 _statement = c0_2.u(_sql, 1);
    int _argIndex = 1;
    if (widgetId == null) {
      _statement.X(_argIndex);
    } else {
      _statement.I(_argIndex, widgetId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.b(__db, false, _cancellationSignal, new Callable<List<Article>>() {
      @Override
      public List<Article> call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on the column order SELECT * returns.
          final int _cursorIndexOfArticleId = b_2.b(_cursor, "articleId");
          final int _cursorIndexOfWidgetId = b_2.b(_cursor, "widgetId");
          final int _cursorIndexOfTitle = b_2.b(_cursor, "title");
          final int _cursorIndexOfSenderName = b_2.b(_cursor, "senderName");
          final int _cursorIndexOfPublishDate = b_2.b(_cursor, "publishDate");
          final int _cursorIndexOfModified = b_2.b(_cursor, "modified");
          final int _cursorIndexOfTeaserImageWideFileId = b_2.b(_cursor, "teaserImageWideFileId");
          final int _cursorIndexOfTeaserImageWideSenderId = b_2.b(_cursor, "teaserImageWideSenderId");
          final int _cursorIndexOfAppDisplayname = b_2.b(_cursor, "appDisplayname");
          final int _cursorIndexOfArticleTarget = b_2.b(_cursor, "articleTarget");
          final int _cursorIndexOfAppTarget = b_2.b(_cursor, "appTarget");
          final int _cursorIndexOfSenderTarget = b_2.b(_cursor, "senderTarget");
          final int _cursorIndexOfTeaserText = b_2.b(_cursor, "teaserText");
          // Sized from the row count so the list does not grow while it fills.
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
            // isNull is checked before getLong so a missing date stays null instead of turning
            // into a number.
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
            // The converter is called for every row, and it receives null when the column is NULL.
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
            _item = new Article(_tmpArticleId,_tmpWidgetId,_tmpTitle,_tmpSenderName,_tmpPublishDate,_tmpModified,_tmpTeaserImageWideFileId,_tmpTeaserImageWideSenderId,_tmpAppDisplayname,_tmpArticleTarget,_tmpAppTarget,_tmpSenderTarget,_tmpTeaserText);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and calling f0() both sit in finally, so they run even if building
          // an Article throws.
          _cursor.close();
          _statement.f0();
        }
      }
    }, $completion);
  }

  @Override
  public Object getArticleByWidgetId(final String widgetId, d_2<? super Article> $completion) {
    // No ORDER BY, and only the first row is read. If several articles share a widgetId, SQL does
    // not fix which one is returned.
    final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =?";
    final c0_2 _statement = c0_2.u(_sql, 1);
    int _argIndex = 1;
    if (widgetId == null) {
      _statement.X(_argIndex);
    } else {
      _statement.I(_argIndex, widgetId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.b(__db, false, _cancellationSignal, new Callable<Article>() {
      @Override
      public Article call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArticleId = b_2.b(_cursor, "articleId");
          final int _cursorIndexOfWidgetId = b_2.b(_cursor, "widgetId");
          final int _cursorIndexOfTitle = b_2.b(_cursor, "title");
          final int _cursorIndexOfSenderName = b_2.b(_cursor, "senderName");
          final int _cursorIndexOfPublishDate = b_2.b(_cursor, "publishDate");
          final int _cursorIndexOfModified = b_2.b(_cursor, "modified");
          final int _cursorIndexOfTeaserImageWideFileId = b_2.b(_cursor, "teaserImageWideFileId");
          final int _cursorIndexOfTeaserImageWideSenderId = b_2.b(_cursor, "teaserImageWideSenderId");
          final int _cursorIndexOfAppDisplayname = b_2.b(_cursor, "appDisplayname");
          final int _cursorIndexOfArticleTarget = b_2.b(_cursor, "articleTarget");
          final int _cursorIndexOfAppTarget = b_2.b(_cursor, "appTarget");
          final int _cursorIndexOfSenderTarget = b_2.b(_cursor, "senderTarget");
          final int _cursorIndexOfTeaserText = b_2.b(_cursor, "teaserText");
          final Article _result;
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
            // No matching row yields null, not an exception.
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
