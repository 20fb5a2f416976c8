/*
 * Maps each row of a cursor over blog article columns into an ArticleData and collects them into a
 * list in cursor order. The m method finds all 27 column positions by name once, then walks the
 * cursor row by row. It reads plain text and number columns directly and passes the JSON text of
 * the author, original author, translations, permissions and like count columns through the
 * converters reached via parent.dao.converters. The constructor hands its database, query, flags
 * and table names to the superclass and keeps the factory, which every row dereferences.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor;

import java.util.ArrayList;
import java.util.List;

import entities.ArticleData;

/**
 * Turns the rows of a blog article query into {@link ArticleData} items, using the
 * owning DAO's converters for the JSON columns.
 */
public class BlogArticleListMapper extends f1.a_2<ArticleData> {
    /**
     * Source of the converters, reached through its dao field. It is read once per JSON column on
     * every row, so a null factory or dao fails on the first row.
     */
    public final BlogArticleDaoImpl.ArticleSourceFactory parent;

    /**
     * Every argument except the factory, including the varargs table names, is handed unchanged to
     * the superclass constructor.
     */
    public BlogArticleListMapper(BlogArticleDaoImpl.ArticleSourceFactory factory, d1.z_2 __db, d1.c0_2 cursorQuery, boolean inTransaction, boolean createFlow, String... tableNames) {
        super(__db, cursorQuery, inTransaction, createFlow, tableNames);
        this.parent = factory;
    }

    @Override
    public List<ArticleData> m(Cursor cursor) {
        // Column positions are looked up by name once, before the loop, rather than once per row.
        // Every read below uses these positions, so the query's column names must match these
        // strings exactly.
        final int _cursorIndexOfId = g1.b_2.b(cursor, "id");
        final int _cursorIndexOfAppId = g1.b_2.b(cursor, "appId");
        final int _cursorIndexOfSenderId = g1.b_2.b(cursor, "senderId");
        final int _cursorIndexOfTitle = g1.b_2.b(cursor, "title");
        final int _cursorIndexOfTeaserText = g1.b_2.b(cursor, "teaserText");
        final int _cursorIndexOfTeaserImageUrl = g1.b_2.b(cursor, "teaserImageUrl");
        final int _cursorIndexOfTeaserImageWideUrl = g1.b_2.b(cursor, "teaserImageWideUrl");
        final int _cursorIndexOfShowTeaserWithText = g1.b_2.b(cursor, "showTeaserWithText");
        final int _cursorIndexOfSenderName = g1.b_2.b(cursor, "senderName");
        final int _cursorIndexOfSenderType = g1.b_2.b(cursor, "senderType");
        final int _cursorIndexOfTypeName = g1.b_2.b(cursor, "typeName");
        final int _cursorIndexOfCreated = g1.b_2.b(cursor, "created");
        final int _cursorIndexOfUpdated = g1.b_2.b(cursor, "updated");
        final int _cursorIndexOfPublishDate = g1.b_2.b(cursor, "publishDate");
        final int _cursorIndexOfAuthor = g1.b_2.b(cursor, "author");
        final int _cursorIndexOfOriginalAuthor = g1.b_2.b(cursor, "originalAuthor");
        final int _cursorIndexOfSenderAvatarImageUrl = g1.b_2.b(cursor, "senderAvatarImageUrl");
        final int _cursorIndexOfPublishAsAuthor = g1.b_2.b(cursor, "publishAsAuthor");
        final int _cursorIndexOfTranslations = g1.b_2.b(cursor, "translations");
        final int _cursorIndexOfDefaultLanguage = g1.b_2.b(cursor, "defaultLanguage");
        final int _cursorIndexOfPublished = g1.b_2.b(cursor, "published");
        final int _cursorIndexOfPermissions = g1.b_2.b(cursor, "permissions");
        final int _cursorIndexOfLikeCountResponse = g1.b_2.b(cursor, "likeCountResponse");
        final int _cursorIndexOfCommentCount = g1.b_2.b(cursor, "commentCount");
        final int _cursorIndexOfSubscriptionToken = g1.b_2.b(cursor, "subscriptionToken");
        final int _cursorIndexOfPersonalFeedItem = g1.b_2.b(cursor, "personalFeedItem");
        final int _cursorIndexOfSubscribedForNotifications = g1.b_2.b(cursor, "subscribedForNotifications");
        // The list is sized to the cursor's row count and gets one ArticleData per row, so an
        // empty cursor yields an empty, non-null list.
        final List<ArticleData> _result = new ArrayList<>(cursor.getCount());
        // Each pass advances one row from the cursor's current position, so items keep the query's
        // order.
        while (cursor.moveToNext()) {
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            // Nullable text columns turn SQL NULL into Java null instead of calling getString on
            // them.
            final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
            final String _tmpSenderId = cursor.isNull(_cursorIndexOfSenderId) ? null : cursor.getString(_cursorIndexOfSenderId);
            final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
            final String _tmpTeaserText = cursor.isNull(_cursorIndexOfTeaserText) ? null : cursor.getString(_cursorIndexOfTeaserText);
            final String _tmpTeaserImageUrl = cursor.isNull(_cursorIndexOfTeaserImageUrl) ? null : cursor.getString(_cursorIndexOfTeaserImageUrl);
            final String _tmpTeaserImageWideUrl = cursor.isNull(_cursorIndexOfTeaserImageWideUrl) ? null : cursor.getString(_cursorIndexOfTeaserImageWideUrl);
            // showTeaserWithText keeps three states. NULL gives null, 0 gives false, and any other
            // integer, such as 1 or 2, gives true.
            final Integer _tmp = cursor.isNull(_cursorIndexOfShowTeaserWithText) ? null : cursor.getInt(_cursorIndexOfShowTeaserWithText);
            final Boolean _tmpShowTeaserWithText;
            if (_tmp == null) {
                _tmpShowTeaserWithText = null;
            } else if (_tmp != 0) {
                _tmpShowTeaserWithText = true;
            } else {
                _tmpShowTeaserWithText = false;
            }
            final String _tmpSenderName = cursor.isNull(_cursorIndexOfSenderName) ? null : cursor.getString(_cursorIndexOfSenderName);
            final String _tmpSenderType = cursor.isNull(_cursorIndexOfSenderType) ? null : cursor.getString(_cursorIndexOfSenderType);
            final String _tmpTypeName = cursor.isNull(_cursorIndexOfTypeName) ? null : cursor.getString(_cursorIndexOfTypeName);
            // These three number columns are boxed as Long, so a NULL stays null instead of
            // becoming 0.
            final Long _tmpCreated = cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfCreated));
            final Long _tmpUpdated = cursor.isNull(_cursorIndexOfUpdated) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdated));
            final Long _tmpPublishDate = cursor.isNull(_cursorIndexOfPublishDate) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfPublishDate));
            final String _tmpAuthorJson = cursor.isNull(_cursorIndexOfAuthor) ? null : cursor.getString(_cursorIndexOfAuthor);
            // When the author column is NULL, null is passed into toSenderItem as is; what comes
            // back is up to the converter. The other JSON columns below follow the same pattern.
            final SenderItemResponse _tmpAuthor = parent.dao.converters.toSenderItem(_tmpAuthorJson);
            final String _tmpOriginalAuthorJson = cursor.isNull(_cursorIndexOfOriginalAuthor) ? null : cursor.getString(_cursorIndexOfOriginalAuthor);
            final NewsOriginalAuthor _tmpOriginalAuthor = parent.dao.converters.toOriginalAuthor(_tmpOriginalAuthorJson);
            final String _tmpSenderAvatarImageUrl = cursor.isNull(_cursorIndexOfSenderAvatarImageUrl) ? null : cursor.getString(_cursorIndexOfSenderAvatarImageUrl);
            // Unlike showTeaserWithText, this flag has no isNull check and becomes a primitive:
            // any nonzero integer is true and 0 is false. published, personalFeedItem and
            // subscribedForNotifications are read the same way.
            final boolean _tmpPublishAsAuthor = cursor.getInt(_cursorIndexOfPublishAsAuthor) != 0;
            final String _tmpTranslationsJson = cursor.isNull(_cursorIndexOfTranslations) ? null : cursor.getString(_cursorIndexOfTranslations);
            final List<BlogArticleTranslationResponse> _tmpTranslations = parent.dao.converters.toTranslations(_tmpTranslationsJson);
            final String _tmpDefaultLanguage = cursor.isNull(_cursorIndexOfDefaultLanguage) ? null : cursor.getString(_cursorIndexOfDefaultLanguage);
            final boolean _tmpPublished = cursor.getInt(_cursorIndexOfPublished) != 0;
            final String _tmpPermissionsJson = cursor.isNull(_cursorIndexOfPermissions) ? null : cursor.getString(_cursorIndexOfPermissions);
            final PermissionsResponse _tmpPermissions = parent.dao.converters.toPermissions(_tmpPermissionsJson);
            final String _tmpLikeCountJson = cursor.isNull(_cursorIndexOfLikeCountResponse) ? null : cursor.getString(_cursorIndexOfLikeCountResponse);
            final LikeCountResponse _tmpLikeCountResponse = parent.dao.converters.toLikeCount(_tmpLikeCountJson);
            // commentCount is read straight into a primitive int, with no NULL check.
            final int _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpSubscriptionToken = cursor.isNull(_cursorIndexOfSubscriptionToken) ? null : cursor.getString(_cursorIndexOfSubscriptionToken);
            final boolean _tmpPersonalFeedItem = cursor.getInt(_cursorIndexOfPersonalFeedItem) != 0;
            final boolean _tmpSubscribedForNotifications = cursor.getInt(_cursorIndexOfSubscribedForNotifications) != 0;
            // The 27 arguments are positional and must follow the ArticleData constructor's
            // parameter order. Neighbours often share a type (String, Long, boolean), so a swap
            // would still compile but would put values into the wrong fields.
            _result.add(new ArticleData(_tmpId, _tmpAppId, _tmpSenderId, _tmpTitle, _tmpTeaserText, _tmpTeaserImageUrl,
                    _tmpTeaserImageWideUrl, _tmpShowTeaserWithText, _tmpSenderName, _tmpSenderType, _tmpTypeName,
                    _tmpCreated, _tmpUpdated, _tmpPublishDate, _tmpAuthor, _tmpOriginalAuthor, _tmpSenderAvatarImageUrl,
                    _tmpPublishAsAuthor, _tmpTranslations, _tmpDefaultLanguage, _tmpPublished, _tmpPermissions,
                    _tmpLikeCountResponse, _tmpCommentCount, _tmpSubscriptionToken, _tmpPersonalFeedItem,
                    _tmpSubscribedForNotifications));
        }
        return _result;
    }
}
