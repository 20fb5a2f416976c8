/*
 * Turns each remaining row of a database cursor into a LikeUser, reading thirteen named columns
 * per row. Text columns become null when the stored value is SQL NULL. The imageUrls text goes
 * through the owning query's converters to become ImageUrls. Created and modified are read as
 * longs, and the two flag columns are integers where any non-zero value means true.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.quaranix.messenger.android.io.model.receive.ImageUrls;

import app.entities.LikeUser;

import app.db.adapters.c0_2;
import app.db.adapters.z_2;

import g1.b_2;

import java.util.ArrayList;
import java.util.List;

public class SenderCursorMapper extends f1.a_2<LikeUser> {
    public final SenderDao.PagedQuery owner;

    /**
     * Database, query, transaction flags and table names go unchanged to the superclass; only
     * owner is kept here, to reach the imageUrls converter.
     */
    public SenderCursorMapper(SenderDao.PagedQuery owner, z_2 database, c0_2 query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
        this.owner = owner;
    }

    @Override
    public List<LikeUser> m(Cursor cursor) {
        // Column positions are taken once, before the loop, so each row is read by position
        // instead of repeating these thirteen calls per row.
        int senderIdIndex = b_2.b(cursor, "senderId");
        int senderSlugIndex = b_2.b(cursor, "senderSlug");
        int senderDisplayNameIndex = b_2.b(cursor, "senderDisplayName");
        int senderTypeIndex = b_2.b(cursor, "senderType");
        int imageUrlsIndex = b_2.b(cursor, "imageUrls");
        int senderInitialsIndex = b_2.b(cursor, "senderInitials");
        int senderColorIndex = b_2.b(cursor, "senderColor");
        int createdIndex = b_2.b(cursor, "created");
        int modifiedIndex = b_2.b(cursor, "modified");
        int targetIdIndex = b_2.b(cursor, "targetId");
        int targetTypeIndex = b_2.b(cursor, "targetType");
        int isPublicIndex = b_2.b(cursor, "isPublic");
        int externalWorkspaceMemberIndex = b_2.b(cursor, "externalWorkspaceMember");
        // Presized to the cursor's row count, with one LikeUser per row visited; an empty cursor
        // gives an empty list.
        ArrayList<LikeUser> list = new ArrayList<>(cursor.getCount());

        // moveToNext starts from the cursor's current position, so a fresh cursor, which sits
        // before the first row, yields every row.
        while(cursor.moveToNext()) {
            String senderId;
            // isNull is checked first so SQL NULL maps to a Java null instead of depending on what
            // getString returns for it.
            if (cursor.isNull(senderIdIndex)) {
                senderId = null;
            } else {
                senderId = cursor.getString(senderIdIndex);
            }

            String senderSlug;
            if (cursor.isNull(senderSlugIndex)) {
                senderSlug = null;
            } else {
                senderSlug = cursor.getString(senderSlugIndex);
            }

            String senderDisplayName;
            if (cursor.isNull(senderDisplayNameIndex)) {
                senderDisplayName = null;
            } else {
                senderDisplayName = cursor.getString(senderDisplayNameIndex);
            }

            String senderType;
            if (cursor.isNull(senderTypeIndex)) {
                senderType = null;
            } else {
                senderType = cursor.getString(senderTypeIndex);
            }

            String imageUrlsJson;
            if (cursor.isNull(imageUrlsIndex)) {
                imageUrlsJson = null;
            } else {
                imageUrlsJson = cursor.getString(imageUrlsIndex);
            }

            // The raw text, possibly null, is converted on every row; what a null input becomes is
            // up to the converter.
            ImageUrls imageUrls = this.owner.outer.converters.toImageUrls(imageUrlsJson);

            String senderInitials;
            if (cursor.isNull(senderInitialsIndex)) {
                senderInitials = null;
            } else {
                senderInitials = cursor.getString(senderInitialsIndex);
            }

            String senderColor;
            if (cursor.isNull(senderColorIndex)) {
                senderColor = null;
            } else {
                senderColor = cursor.getString(senderColorIndex);
            }

            long created = cursor.getLong(createdIndex);
            long modified = cursor.getLong(modifiedIndex);

            String targetId;
            if (cursor.isNull(targetIdIndex)) {
                targetId = null;
            } else {
                targetId = cursor.getString(targetIdIndex);
            }

            String targetType;
            if (cursor.isNull(targetTypeIndex)) {
                targetType = null;
            } else {
                targetType = cursor.getString(targetTypeIndex);
            }

            boolean isPublic;
            // Flags are stored as integers: 0 gives false and any other value, such as 1 or -1,
            // gives true.
            if (cursor.getInt(isPublicIndex) != 0) {
                isPublic = true;
            } else {
                isPublic = false;
            }

            boolean externalWorkspaceMember;
            if (cursor.getInt(externalWorkspaceMemberIndex) != 0) {
                externalWorkspaceMember = true;
            } else {
                externalWorkspaceMember = false;
            }

            // Argument order must match the LikeUser constructor; several neighbouring arguments
            // are Strings, so a swap would still compile.
            list.add(new LikeUser(senderId, senderSlug, senderDisplayName, senderType, imageUrls, senderInitials, senderColor, created, modified, targetId, targetType, isPublic, externalWorkspaceMember));
        }

        return list;
    }
}
