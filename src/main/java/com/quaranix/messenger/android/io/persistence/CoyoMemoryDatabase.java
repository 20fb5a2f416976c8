package com.quaranix.messenger.android.io.persistence;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.persistence.dao.AppDao;
import app.persistence.dao.ArticleDao;
import app.persistence.dao.MessageDao2;
import app.persistence.dao.ProfileDao;
import app.persistence.dao.ArticleDataDao;
import app.persistence.dao.FavoriteDao;
import app.persistence.dao.ItemListDao;
import app.persistence.dao.WikiWidgetDao;
import app.persistence.dao.AttachmentDao;
import app.persistence.dao.CommentDao;
import app.persistence.dao.CommunityDao;
import app.persistence.dao.DetailDao;
import app.persistence.dao.FileDetailsDao;
import app.persistence.dao.LikeCountDao;
import app.persistence.dao.PageDao;
import app.persistence.dao.StubAltDao;
import app.persistence.dao.TimelineItemDao;
import app.persistence.dao.TimelineLikeDao;
import app.persistence.dao.WikiLikeDao;
import app.sync2.CommentRepository;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;
import com.quaranix.messenger.android.io.persistence.data.Page;
import com.quaranix.messenger.android.io.persistence.data.VideoPreviewData;

/**
 * The in-memory cache database of the intranet content (app/di/MemoryDatabaseProvider). Its rows
 * live as long as the process; {@link CoyoMemoryDatabase_Impl} creates the tables on open.
 */
@Database(entities = {VideoPreviewData.class, Page.class, Community.class, FileDetails.class}, version = 1, exportSchema = false)
public abstract class CoyoMemoryDatabase extends RoomDatabase {

    /** Video preview images (table video_preview_data), implemented by VideoPreviewDao. */
    public abstract DetailDao videoPreviewDao();

    /** Pages (table page), implemented by PageDaoImpl. */
    public abstract PageDao pageDao();

    /** Communities of the lists ALL, JOINED and INVITATIONS (table communities), implemented by CommunityDaoImpl. */
    public abstract CommunityDao communityDao();

    /** Files and folders of documents apps (table file_details), implemented by FileDetailsDaoImpl. */
    public abstract FileDetailsDao fileDetailsDao();

    /** Timeline items with their likes and subscription (table timeline_item), implemented by TimelineItemDaoImpl. */
    public abstract TimelineItemDao timelineItemDao();

    /** The like side of {@link #timelineItemDao()} (the same DAO). */
    public TimelineLikeDao timelineLikeDao() {
        return timelineItemDao();
    }

    /** News (blog) articles with their likes and subscription (table article_data), implemented by ArticleDataDaoImpl. */
    public abstract ArticleDataDao articleDao();

    /** The like side of {@link #articleDao()} (the same DAO). */
    public LikeCountDao likeCountDao() {
        return articleDao();
    }

    /** Wiki articles (table wiki_article), implemented by WikiArticleDaoImpl. */
    public abstract WikiLikeDao wikiArticleDao();

    /** Authors of comments (table sender), implemented by SenderDaoImpl. */
    public abstract StubAltDao senderDao();

    /** Comments (table comment), implemented by CommentDaoImpl. */
    public abstract CommentDao commentDao();

    /** Attachments of comments (table attachment; their channelId is the comment's id), implemented by dao.AttachmentDaoImpl. */
    public abstract AttachmentDao attachmentDao();

    /** Stores and reads comments with their senders and attachments. */
    public abstract CommentRepository commentRepository();

    /** Apps of senders (table app), implemented by AppDaoImpl. */
    public abstract AppDao appDao();

    /** Ordered list items (table list_item), implemented by ItemListDaoImpl. */
    public abstract ItemListDao itemListDao();

    /** Widgets of wiki articles (table wiki_article_widget), implemented by WikiWidgetDaoImpl. */
    public abstract WikiWidgetDao wikiWidgetDao();

    /** Favourite widgets (table favorite), implemented by FavoriteDaoImpl. */
    public abstract FavoriteDao favoriteDao();

    /** Blog articles of the article widgets (table latest_blog_article), implemented by LatestBlogArticleDaoImpl. */
    public abstract ArticleDao blogArticleDao();

    /** Answers of the poll widgets (table poll_answer), implemented by PollAnswerDao. */
    public abstract MessageDao2 pollAnswerDao();

    /** Files of the latest-files widgets (table latest_files), implemented by LatestFilesDao. */
    public abstract ProfileDao latestFilesDao();

    /** The open helper of the in-memory database (its SQLite handle). */
    public androidx.sqlite.db.SupportSQLiteOpenHelper handle() {
        return getOpenHelper();
    }
}
