package com.quaranix.messenger.android.io.persistence;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.persistence.dao.CommunityDao;
import app.persistence.dao.DetailDao;
import app.persistence.dao.FileDetailsDao;
import app.persistence.dao.PageDao;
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

    /** The open helper of the in-memory database (its SQLite handle). */
    public androidx.sqlite.db.SupportSQLiteOpenHelper handle() {
        return getOpenHelper();
    }
}
