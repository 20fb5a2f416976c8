/*
 * Declares the app's persistent messenger database to Room: eighteen entity classes at schema
 * version 33, and one abstract accessor for each DAO or repository type it serves. Room implements
 * the abstract accessors in CoyoDatabase_Impl. Each concrete method in the second group adds no
 * logic and returns the result of one abstract accessor, so several names can reach the same
 * accessor. Two further methods build a new helper object around this database on each call, and
 * handle() exposes the underlying open helper.
 */
package com.quaranix.messenger.android.io.persistence;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.model.Attachment2;
import app.model.ChannelDraft;
import app.model.Contact;
import app.model.MemberEntry;
import app.model.Message;
import app.model.ChannelRepositoryDefinition;
import app.persistence.dao.AttachmentDao;
import app.persistence.dao.CacheClearDao;
import app.persistence.dao.CacheDao;
import dao.ChannelReadDao;
import app.persistence.dao.ChatRoomDao;
import app.persistence.dao.ContactCountDao;
import app.persistence.dao.ContactDao;
import app.persistence.dao.CountDao;
import app.persistence.dao.GroupDao;
import app.persistence.dao.GroupDao2;
import app.persistence.dao.IdLookupDao;
import app.persistence.dao.MemberDao;
import app.persistence.dao.MessageDao;
import app.persistence.dao.OfflineDao;
import app.persistence.dao.StubDao;
import app.persistence.dao.SyncStateDao;
import app.persistence.dao.TimestampedListDao;
import app.persistence.dao.UserDao;
import app.sync2.ChannelRepository;
import app.sync2.ContactRepository;
import app.sync2.MessageDaoWrapper;
import app.sync2.UploadRepository;
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.AttachmentDownload;
import com.quaranix.messenger.android.io.persistence.data.AttachmentUpload;
import com.quaranix.messenger.android.io.persistence.data.ChannelPinned;
import com.quaranix.messenger.android.io.persistence.data.FileUpload;
import com.quaranix.messenger.android.io.persistence.data.MessageAttachment;
import com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker;
import com.quaranix.messenger.android.io.persistence.data.NewColleague;
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead;
import com.quaranix.messenger.android.io.persistence.data.TimeTrackingEntity;
import com.quaranix.messenger.android.io.persistence.data.TranslationsEntity;

/**
 * The messenger database (file "coyo.db", schema 33). Room builds {@link CoyoDatabase_Impl}; the
 * accessors below are the ones it implements. The second group joins the names callers use to the
 * accessor that hands out the same DAO.
 */
@Database(entities = {Attachment.class, AttachmentUpload.class, AttachmentDownload.class, Attachment2.class,
        MemberEntry.class, ChannelDraft.class, ChannelPinned.class, Contact.class, FileUpload.class,
        MessagesSyncMarker.class, Message.class, MessageAttachment.class, NewColleague.class,
        SendChannelRead.class, ChannelRepositoryDefinition.class, TimeTrackingEntity.class, AnalyticsEntity.class,
        TranslationsEntity.class}, version = 33)
public abstract class CoyoDatabase extends RoomDatabase {

    // The return type of an abstract accessor, not its name, decides which DAO a caller gets. The
    // forwarding methods below are matched by that type: for example, attachmentDao() reaches
    // AttachmentDao through analyticsDao2().
    public abstract ChannelReadDao channelReadDao();

    public abstract IdLookupDao fileUploadDao();

    public abstract UserDao newColleagueDao();

    public abstract MessageDaoWrapper syncMarkerDao();

    public abstract TimestampedListDao channelDraftDao2();

    public abstract MemberDao sendChannelReadDao();

    public abstract ContactDao contactDao();

    public abstract ContactCountDao channelPinDao();

    public abstract OfflineDao messageAttachmentDao();

    public abstract GroupDao2 channelDraftDao();

    public abstract CacheClearDao channelDao();

    public abstract ChatRoomDao draftDao();

    public abstract AttachmentDao analyticsDao2();

    public abstract CacheDao sendChannelReadDao2();

    public abstract MessageDao messageDao();

    public abstract StubDao translationsDao();

    public abstract SyncStateDao unreadMessageCountDao();

    public abstract CountDao channelContactDao();

    public abstract GroupDao draftDao2();

    public abstract UploadRepository timeTrackingDao();

    public abstract ChannelRepository contactChannelDao();

    public abstract ContactRepository analyticsDao();

    // Names used by callers, joined to the accessor of the same DAO.

    /** The channel table's DAO (saves and deletes channel rows). */
    public CacheClearDao userDao() {
        // userDao() and getChannelDao() both go through channelDao(), so both return whatever that
        // accessor returns. A change to what either name hands out has to be made in channelDao().
        return channelDao();
    }

    public CacheClearDao getChannelDao() {
        return channelDao();
    }

    /** channel_contact rows: the members of a channel. */
    public CountDao channelMemberDao() {
        // Returns the CountDao from channelContactDao(); it adds nothing of its own.
        return channelContactDao();
    }

    public ChannelReadDao channelStateDao() {
        return channelReadDao();
    }

    public MemberDao memberDao() {
        return sendChannelReadDao();
    }

    /** unread_message_count rows. */
    public SyncStateDao unreadCountDao() {
        // unreadCountDao() and getStateDao() both call unreadMessageCountDao(), so code using
        // either name works on the same SyncStateDao.
        return unreadMessageCountDao();
    }

    public SyncStateDao getStateDao() {
        return unreadMessageCountDao();
    }

    public CacheDao attachmentUploadDao() {
        // attachmentUploadDao() and cacheDao() both forward to sendChannelReadDao2(), so upload
        // code and cache code share one CacheDao accessor.
        return sendChannelReadDao2();
    }

    public CacheDao cacheDao() {
        return sendChannelReadDao2();
    }

    public AttachmentDao attachmentDao() {
        return analyticsDao2();
    }

    // uploadDao() returns the ChatRoomDao that draftDao() provides.
    public ChatRoomDao uploadDao() {
        return draftDao();
    }

    public StubDao translationDao() {
        return translationsDao();
    }

    public TimestampedListDao timestampedListDao() {
        return channelDraftDao2();
    }

    public MessageDaoWrapper syncDao() {
        // syncDao() forwards to syncMarkerDao(), the accessor typed MessageDaoWrapper.
        return syncMarkerDao();
    }

    /** The open helper of the database file (its SQLite handle). */
    public androidx.sqlite.db.SupportSQLiteOpenHelper handle() {
        // getOpenHelper() returns the helper Room set up when the database was built. Statements
        // run through it do not go through any DAO, so no DAO query or mapping is applied to them.
        return getOpenHelper();
    }

    /** Uploads of a channel not yet linked to an attachment. */
    public app.sync2.UploadDrafts uploadDraftDao() {
        // A new UploadDrafts is built on each call and given this database. Nothing here keeps the
        // instance, so a caller that wants the same object across calls has to hold on to it.
        return new app.sync2.UploadDrafts(this);
    }

    /** Uploads looked up by their attachment. */
    public app.sync2.AttachmentLinks attachmentLinkDao() {
        // Built fresh on each call, like uploadDraftDao(), with this database passed in.
        return new app.sync2.AttachmentLinks(this);
    }
}
