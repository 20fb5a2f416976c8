package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

import app.data.SenderConverters;

/**
 * Reads and writes Community rows in the `communities` table. Field values go through
 * SenderConverters on the way in and on the way out.
 */
public final class CommunityDaoImpl extends CommunityDao {
    public final SenderConverters converters = new SenderConverters();
    public final d1.z_2 database;
    public final d1.s_2<Community> insertionAdapter;
    public final d1.r_2<Community> updateAdapter;
    public final d1.d0_2 updateMembershipStatusStatement;
    public final d1.d0_2 deleteByIdStatement;
    public final d1.d0_2 deleteByLocalTypeStatement;
    public final d1.d0_2 updateSubscriptionStatement;

    /**
     * Each SQL statement is built once per DAO instance and reused by the methods below.
     */
    public CommunityDaoImpl(d1.z_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new d1.s_2(roomDatabase) {
            @Override
            public String b() {
                // Parameter n binds the n-th column in this list, 1 through 25. Adding or
                // reordering a column means renumbering every bind below, and in the update
                // adapter also shifting the WHERE positions 26 and 27. INSERT OR IGNORE skips a
                // row that breaks a key or uniqueness constraint instead of failing, and upsert
                // relies on that.
                return "INSERT OR IGNORE INTO `communities` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`membershipStatus`,`communityIsPublic`,`appNavigation`,`topApps`,`subscribed`,`memberCount`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(h1.f_2 statement, Object item) {
                Community community = (Community) item;
                if (community.id == null) {
                    statement.X(1);
                } else {
                    statement.I(1, community.id);
                }
                if (community.slug == null) {
                    statement.X(2);
                } else {
                    statement.I(2, community.slug);
                }
                if (community.typeName == null) {
                    statement.X(3);
                } else {
                    statement.I(3, community.typeName);
                }
                if (community.created == null) {
                    statement.X(4);
                } else {
                    statement.F0(4, community.created);
                }
                if (community.displayNameInitials == null) {
                    statement.X(5);
                } else {
                    statement.I(5, community.displayNameInitials);
                }
                if (community.displayName == null) {
                    statement.X(6);
                } else {
                    statement.I(6, community.displayName);
                }
                if (community.color == null) {
                    statement.X(7);
                } else {
                    statement.I(7, community.color);
                }
                if (community.modified == null) {
                    statement.X(8);
                } else {
                    statement.F0(8, community.modified);
                }
                if (community.publishDate == null) {
                    statement.X(9);
                } else {
                    statement.F0(9, community.publishDate);
                }
                if (community.name == null) {
                    statement.X(10);
                } else {
                    statement.I(10, community.name);
                }
                if (community.description == null) {
                    statement.X(11);
                } else {
                    statement.I(11, community.description);
                }
                if (community.usedLanguage == null) {
                    statement.X(12);
                } else {
                    statement.I(12, community.usedLanguage);
                }
                if (community.defaultLanguage == null) {
                    statement.X(13);
                } else {
                    statement.I(13, community.defaultLanguage);
                }
                Boolean published = community.published;
                // published has three states. Null is stored as NULL, true as 1 and false as 0.
                // The queries below read any non-zero value back as true.
                Integer publishedValue = published == null ? null : Integer.valueOf(published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.X(14);
                } else {
                    statement.F0(14, publishedValue.intValue());
                }
                // List and object fields are stored as text through SenderConverters. Each
                // xToString here must be read back by the matching stringToX in the queries below,
                // or the stored text will not decode into the same value.
                String categories = CommunityDaoImpl.this.converters.categoriesToString(community.categories);
                if (categories == null) {
                    statement.X(15);
                } else {
                    statement.I(15, categories);
                }
                statement.I(16, CommunityDaoImpl.this.converters.imageUrlsToString(community.imageUrls));
                if (community.visibility == null) {
                    statement.X(17);
                } else {
                    statement.I(17, community.visibility);
                }
                String membershipStatus = CommunityDaoImpl.this.converters.membershipStatusToString(community.membershipStatus);
                if (membershipStatus == null) {
                    statement.X(18);
                } else {
                    statement.I(18, membershipStatus);
                }
                // communityIsPublic and subscribed are primitive booleans, so these columns always
                // hold 1 or 0 and never NULL.
                statement.F0(19, community.communityIsPublic ? 1L : 0L);
                String appNavigation = CommunityDaoImpl.this.converters.appNavigationsToString(community.appNavigation);
                if (appNavigation == null) {
                    statement.X(20);
                } else {
                    statement.I(20, appNavigation);
                }
                String topApps = CommunityDaoImpl.this.converters.topAppsToString(community.topApps);
                if (topApps == null) {
                    statement.X(21);
                } else {
                    statement.I(21, topApps);
                }
                statement.F0(22, community.subscribed ? 1L : 0L);
                statement.F0(23, community.memberCount);
                String permissions = CommunityDaoImpl.this.converters.permissionsToString(community.permissions);
                if (permissions == null) {
                    statement.X(24);
                } else {
                    statement.I(24, permissions);
                }
                String localType = CommunityDaoImpl.this.converters.localTypeToString(community.localType);
                if (localType == null) {
                    statement.X(25);
                } else {
                    statement.I(25, localType);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new d1.r_2(roomDatabase) {
            @Override
            public String b() {
                // SET and WHERE both take id and localType from the same object, so this only
                // rewrites a row that already has that exact pair. It can never move a row to
                // another id or localType. Under UPDATE OR ABORT, a constraint failure stops the
                // statement and undoes the changes it made so far.
                return "UPDATE OR ABORT `communities` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`membershipStatus` = ?,`communityIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`memberCount` = ?,`permissions` = ?,`localType` = ? WHERE `id` = ? AND `localType` = ?";
            }

            @Override
            public void d(h1.f_2 statement, Object item) {
                Community community = (Community) item;
                if (community.id == null) {
                    statement.X(1);
                } else {
                    statement.I(1, community.id);
                }
                if (community.slug == null) {
                    statement.X(2);
                } else {
                    statement.I(2, community.slug);
                }
                if (community.typeName == null) {
                    statement.X(3);
                } else {
                    statement.I(3, community.typeName);
                }
                if (community.created == null) {
                    statement.X(4);
                } else {
                    statement.F0(4, community.created);
                }
                if (community.displayNameInitials == null) {
                    statement.X(5);
                } else {
                    statement.I(5, community.displayNameInitials);
                }
                if (community.displayName == null) {
                    statement.X(6);
                } else {
                    statement.I(6, community.displayName);
                }
                if (community.color == null) {
                    statement.X(7);
                } else {
                    statement.I(7, community.color);
                }
                if (community.modified == null) {
                    statement.X(8);
                } else {
                    statement.F0(8, community.modified);
                }
                if (community.publishDate == null) {
                    statement.X(9);
                } else {
                    statement.F0(9, community.publishDate);
                }
                if (community.name == null) {
                    statement.X(10);
                } else {
                    statement.I(10, community.name);
                }
                if (community.description == null) {
                    statement.X(11);
                } else {
                    statement.I(11, community.description);
                }
                if (community.usedLanguage == null) {
                    statement.X(12);
                } else {
                    statement.I(12, community.usedLanguage);
                }
                if (community.defaultLanguage == null) {
                    statement.X(13);
                } else {
                    statement.I(13, community.defaultLanguage);
                }
                Boolean published = community.published;
                Integer publishedValue = published == null ? null : Integer.valueOf(published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.X(14);
                } else {
                    statement.F0(14, publishedValue.intValue());
                }
                String categories = CommunityDaoImpl.this.converters.categoriesToString(community.categories);
                if (categories == null) {
                    statement.X(15);
                } else {
                    statement.I(15, categories);
                }
                statement.I(16, CommunityDaoImpl.this.converters.imageUrlsToString(community.imageUrls));
                if (community.visibility == null) {
                    statement.X(17);
                } else {
                    statement.I(17, community.visibility);
                }
                String membershipStatus = CommunityDaoImpl.this.converters.membershipStatusToString(community.membershipStatus);
                if (membershipStatus == null) {
                    statement.X(18);
                } else {
                    statement.I(18, membershipStatus);
                }
                statement.F0(19, community.communityIsPublic ? 1L : 0L);
                String appNavigation = CommunityDaoImpl.this.converters.appNavigationsToString(community.appNavigation);
                if (appNavigation == null) {
                    statement.X(20);
                } else {
                    statement.I(20, appNavigation);
                }
                String topApps = CommunityDaoImpl.this.converters.topAppsToString(community.topApps);
                if (topApps == null) {
                    statement.X(21);
                } else {
                    statement.I(21, topApps);
                }
                statement.F0(22, community.subscribed ? 1L : 0L);
                statement.F0(23, community.memberCount);
                String permissions = CommunityDaoImpl.this.converters.permissionsToString(community.permissions);
                if (permissions == null) {
                    statement.X(24);
                } else {
                    statement.I(24, permissions);
                }
                String localType = CommunityDaoImpl.this.converters.localTypeToString(community.localType);
                if (localType == null) {
                    statement.X(25);
                } else {
                    statement.I(25, localType);
                }
                // WHERE clause: id and localType
                if (community.id == null) {
                    statement.X(26);
                } else {
                    statement.I(26, community.id);
                }
                // Parameters 26 and 27 follow the 25 SET values and must equal parameters 1 and
                // 25, or no row is found. They do, because both pairs come from the same fields
                // through the same converter.
                String whereLocalType = CommunityDaoImpl.this.converters.localTypeToString(community.localType);
                if (whereLocalType == null) {
                    statement.X(27);
                } else {
                    statement.I(27, whereLocalType);
                }
            }
        };
        this.deleteByLocalTypeStatement = new d1.d0_2(roomDatabase) {
            @Override
            public String b() {
                // Rows whose localType column is NULL are never deleted here, because `localType =
                // ?` is never true against NULL.
                return "DELETE FROM communities WHERE localType = ?";
            }
        };
        this.updateSubscriptionStatement = new d1.d0_2(roomDatabase) {
            @Override
            public String b() {
                // This matches on id alone, so every row with that id is changed, whatever its
                // localType.
                return "UPDATE communities SET subscribed = ?, memberCount = ?  WHERE id = ?";
            }
        };
        this.updateMembershipStatusStatement = new d1.d0_2(roomDatabase) {
            @Override
            public String b() {
                // This matches on id alone, so every row with that id gets the new status,
                // whatever its localType.
                return "UPDATE communities SET membershipStatus = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.deleteByIdStatement = new d1.d0_2(roomDatabase) {
            @Override
            public String b() {
                // This matches on id alone, so rows with that id are removed under every
                // localType.
                return "DELETE FROM communities WHERE id=?";
            }
        };
    }

    @Override
    public long insert(Object item) {
        Community community = (Community) item;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            long rowId = this.insertionAdapter.f(community);
            // n() is reached only if the insert returned without throwing. j() in the finally runs
            // either way, so every path pairs i() with j(). All the write methods below follow
            // this shape.
            this.database.n();
            return rowId;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> insertAll(List<? extends Community> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            List<Long> rowIds = this.insertionAdapter.g(list);
            this.database.n();
            return rowIds;
        } finally {
            this.database.j();
        }
    }

    @Override
    public void update(Object item) {
        Community community = (Community) item;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(community);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void updateAll(List<? extends Community> list) {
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
    public Object upsert(Object item) {
        Community community = (Community) item;
        // insert() and update() each open and close their own i()/j() pair inside the one opened
        // here. A throw from either still reaches this j().
        this.database.a();
        this.database.i();
        try {
            // The insert is ignored for an existing row, so update it instead.
            if (insert(community) == -1L) {
                // update() needs both id and localType to match. If the ignored insert clashed on
                // a key the WHERE does not cover, the update changes no row and the stored row
                // stays as it was.
                update(community);
            }
            this.database.n();
            // The argument itself is returned, not a row read back from the table.
            return community;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Community> upsertAll(List<? extends Community> list) {
        // The per-item work happens in super.upsertAll, inside the i()/j() pair opened here. The
        // list returned is the same list that was passed in.
        this.database.a();
        this.database.i();
        try {
            super.upsertAll(list);
            this.database.n();
            return (List<Community>) list;
        } finally {
            this.database.j();
        }
    }

    @Override
    public int deleteByLocalType(CommunityLocalType localType) {
        this.database.b();
        h1.f_2 statement = this.deleteByLocalTypeStatement.a();
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            statement.X(1);
        } else {
            statement.I(1, localTypeValue);
        }
        this.database.a();
        this.database.i();
        try {
            int count = statement.R();
            this.database.n();
            return count;
        } finally {
            this.database.j();
            // c(statement) runs after j() on every path, including when R() throws.
            this.deleteByLocalTypeStatement.c(statement);
        }
    }

    @Override
    public void deleteCommunity(String id) {
        this.database.b();
        h1.f_2 statement = this.deleteByIdStatement.a();
        if (id == null) {
            statement.X(1);
        } else {
            statement.I(1, id);
        }
        this.database.a();
        this.database.i();
        try {
            statement.R();
            this.database.n();
        } finally {
            this.database.j();
            this.deleteByIdStatement.c(statement);
        }
    }

    /**
     * Returns the first row whose id or slug equals the given value, or null when none does.
     */
    @Override
    public Object findCommunity(String id, ye.d_2<? super Community> continuation) {
        // The value is matched against both the id and the slug.
        final d1.c0_2 query = d1.c0_2.u("SELECT * FROM communities  WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            query.X(1);
        } else {
            query.I(1, id);
        }
        if (id == null) {
            query.X(2);
        } else {
            query.I(2, id);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return d1.o_2.b(this.database, false, cancellationSignal, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor cursor = g1.c_2.c(CommunityDaoImpl.this.database, query, false, null);
                Community community;
                try {
                    int idIndex = g1.b_2.b(cursor, "id");
                    int slugIndex = g1.b_2.b(cursor, "slug");
                    int typeNameIndex = g1.b_2.b(cursor, "typeName");
                    int createdIndex = g1.b_2.b(cursor, "created");
                    int displayNameInitialsIndex = g1.b_2.b(cursor, "displayNameInitials");
                    int displayNameIndex = g1.b_2.b(cursor, "displayName");
                    int colorIndex = g1.b_2.b(cursor, "color");
                    int modifiedIndex = g1.b_2.b(cursor, "modified");
                    int publishDateIndex = g1.b_2.b(cursor, "publishDate");
                    int nameIndex = g1.b_2.b(cursor, "name");
                    int descriptionIndex = g1.b_2.b(cursor, "description");
                    int usedLanguageIndex = g1.b_2.b(cursor, "usedLanguage");
                    int defaultLanguageIndex = g1.b_2.b(cursor, "defaultLanguage");
                    int publishedIndex = g1.b_2.b(cursor, "published");
                    int categoriesIndex = g1.b_2.b(cursor, "categories");
                    int imageUrlsIndex = g1.b_2.b(cursor, "imageUrls");
                    int visibilityIndex = g1.b_2.b(cursor, "visibility");
                    int membershipStatusIndex = g1.b_2.b(cursor, "membershipStatus");
                    int communityIsPublicIndex = g1.b_2.b(cursor, "communityIsPublic");
                    int appNavigationIndex = g1.b_2.b(cursor, "appNavigation");
                    int topAppsIndex = g1.b_2.b(cursor, "topApps");
                    int subscribedIndex = g1.b_2.b(cursor, "subscribed");
                    int memberCountIndex = g1.b_2.b(cursor, "memberCount");
                    int permissionsIndex = g1.b_2.b(cursor, "permissions");
                    int localTypeIndex = g1.b_2.b(cursor, "localType");
                    // Only the first row is used. There is no ORDER BY, so when one community's id
                    // equals another's slug, both rows match and which one comes first is not
                    // defined.
                    if (cursor.moveToFirst()) {
                        String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                        List<Category> categories = CommunityDaoImpl.this.converters.stringToCategories(categoriesValue);
                        String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                        ImageUrls imageUrls = CommunityDaoImpl.this.converters.stringToImageUrls(imageUrlsValue);
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                        MembershipStatus membershipStatus = CommunityDaoImpl.this.converters.stringToMembershipStatus(membershipStatusValue);
                        // communityIsPublic, subscribed and memberCount are always written as
                        // numbers by the adapters above, so they are read here without a null
                        // check.
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                        List<AppNavigation> appNavigation = CommunityDaoImpl.this.converters.stringToAppNavigations(appNavigationValue);
                        String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                        List<AppResponse> topApps = CommunityDaoImpl.this.converters.stringToTopApps(topAppsValue);
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                        PermissionsResponse permissions = CommunityDaoImpl.this.converters.stringToPermissions(permissionsValue);
                        String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                        CommunityLocalType communityLocalType = CommunityDaoImpl.this.converters.stringToLocalType(localTypeValue);
                        community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls,
                                visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
                    } else {
                        community = null;
                    }
                } finally {
                    // Closing the cursor in finally stops it leaking when a converter throws while
                    // decoding.
                    cursor.close();
                    query.f0();
                }
                return community;
            }
        }, continuation);
    }

    @Override
    public LiveData<Community> observeCommunity(String id) {
        // Like findCommunity, this matches the value against both id and slug.
        final d1.c0_2 query = d1.c0_2.u("SELECT * FROM communities WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            query.X(1);
        } else {
            query.I(1, id);
        }
        if (id == null) {
            query.X(2);
        } else {
            query.I(2, id);
        }
        return this.database.e.b(new String[]{"communities"}, false, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor cursor = g1.c_2.c(CommunityDaoImpl.this.database, query, false, null);
                Community community;
                try {
                    int idIndex = g1.b_2.b(cursor, "id");
                    int slugIndex = g1.b_2.b(cursor, "slug");
                    int typeNameIndex = g1.b_2.b(cursor, "typeName");
                    int createdIndex = g1.b_2.b(cursor, "created");
                    int displayNameInitialsIndex = g1.b_2.b(cursor, "displayNameInitials");
                    int displayNameIndex = g1.b_2.b(cursor, "displayName");
                    int colorIndex = g1.b_2.b(cursor, "color");
                    int modifiedIndex = g1.b_2.b(cursor, "modified");
                    int publishDateIndex = g1.b_2.b(cursor, "publishDate");
                    int nameIndex = g1.b_2.b(cursor, "name");
                    int descriptionIndex = g1.b_2.b(cursor, "description");
                    int usedLanguageIndex = g1.b_2.b(cursor, "usedLanguage");
                    int defaultLanguageIndex = g1.b_2.b(cursor, "defaultLanguage");
                    int publishedIndex = g1.b_2.b(cursor, "published");
                    int categoriesIndex = g1.b_2.b(cursor, "categories");
                    int imageUrlsIndex = g1.b_2.b(cursor, "imageUrls");
                    int visibilityIndex = g1.b_2.b(cursor, "visibility");
                    int membershipStatusIndex = g1.b_2.b(cursor, "membershipStatus");
                    int communityIsPublicIndex = g1.b_2.b(cursor, "communityIsPublic");
                    int appNavigationIndex = g1.b_2.b(cursor, "appNavigation");
                    int topAppsIndex = g1.b_2.b(cursor, "topApps");
                    int subscribedIndex = g1.b_2.b(cursor, "subscribed");
                    int memberCountIndex = g1.b_2.b(cursor, "memberCount");
                    int permissionsIndex = g1.b_2.b(cursor, "permissions");
                    int localTypeIndex = g1.b_2.b(cursor, "localType");
                    if (cursor.moveToFirst()) {
                        String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                        List<Category> categories = CommunityDaoImpl.this.converters.stringToCategories(categoriesValue);
                        String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                        ImageUrls imageUrls = CommunityDaoImpl.this.converters.stringToImageUrls(imageUrlsValue);
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                        MembershipStatus membershipStatus = CommunityDaoImpl.this.converters.stringToMembershipStatus(membershipStatusValue);
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                        List<AppNavigation> appNavigation = CommunityDaoImpl.this.converters.stringToAppNavigations(appNavigationValue);
                        String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                        List<AppResponse> topApps = CommunityDaoImpl.this.converters.stringToTopApps(topAppsValue);
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                        PermissionsResponse permissions = CommunityDaoImpl.this.converters.stringToPermissions(permissionsValue);
                        String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                        CommunityLocalType communityLocalType = CommunityDaoImpl.this.converters.stringToLocalType(localTypeValue);
                        community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls,
                                visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
                    } else {
                        community = null;
                    }
                } finally {
                    // Only the cursor is closed here. The query is captured by this callable and
                    // can serve more than one call(), so its f0() is left to finalize.
                    cursor.close();
                }
                return community;
            }

            @Override
            public void finalize() {
                query.f0();
            }
        });
    }

    /**
     * Returns a factory. Each call to a() builds a new paging source over the same bound query,
     * covering every row of the given localType.
     */
    @Override
    public a1.f_2.a_2<Integer, Community> pageCommunities(CommunityLocalType localType) {
        // NOCASE folds only ASCII letters. "alpha", "Beta", "gamma" sort in that order, where a
        // binary sort would put "Beta" first; non-ASCII letters still sort by case. Rows with a
        // NULL displayName come first in ascending order.
        final d1.c0_2 query = d1.c0_2.u("SELECT * FROM communities WHERE localType = ? ORDER BY displayName COLLATE NOCASE ASC", 1);
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            query.X(1);
        } else {
            query.I(1, localTypeValue);
        }
        return new a1.f_2.a_2<Integer, Community>() {
            @Override
            public a1.f_2 a() {
                return new CommunityPagingSource(this, CommunityDaoImpl.this.database, query, false, true, "communities");
            }
        };
    }

    @Override
    public a1.f_2.a_2<Integer, Community> pageCommunitiesByStatus(CommunityLocalType localType, MembershipStatus status) {
        // This uses the same order as pageCommunities, narrowed to one membership status. The
        // status column is written through membershipStatusToString, so the value bound here must
        // come from that same converter to match.
        final d1.c0_2 query = d1.c0_2.u("SELECT * FROM communities WHERE localType = ? and membershipStatus = ? ORDER BY displayName COLLATE NOCASE ASC", 2);
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            query.X(1);
        } else {
            query.I(1, localTypeValue);
        }
        String statusValue = this.converters.membershipStatusToString(status);
        if (statusValue == null) {
            query.X(2);
        } else {
            query.I(2, statusValue);
        }
        return new a1.f_2.a_2<Integer, Community>() {
            @Override
            public a1.f_2 a() {
                return new CommunityStatusPagingSource(this, CommunityDaoImpl.this.database, query, false, true, "communities");
            }
        };
    }

    /**
     * Synchronous lookup on an exact id and localType pair; a slug does not match here. Returns
     * null when no row fits.
     */
    @Override
    public Community findCommunityByType(String id, CommunityLocalType localType) {
        d1.c0_2 query = d1.c0_2.u("SELECT * FROM communities WHERE id=? AND localType=?", 2);
        if (id == null) {
            query.X(1);
        } else {
            query.I(1, id);
        }
        String localTypeString = this.converters.localTypeToString(localType);
        if (localTypeString == null) {
            query.X(2);
        } else {
            query.I(2, localTypeString);
        }
        this.database.b();
        // This stays null when the cursor has no row.
        Community community = null;
        Cursor cursor = g1.c_2.c(this.database, query, false, null);
        try {
            int idIndex = g1.b_2.b(cursor, "id");
            int slugIndex = g1.b_2.b(cursor, "slug");
            int typeNameIndex = g1.b_2.b(cursor, "typeName");
            int createdIndex = g1.b_2.b(cursor, "created");
            int displayNameInitialsIndex = g1.b_2.b(cursor, "displayNameInitials");
            int displayNameIndex = g1.b_2.b(cursor, "displayName");
            int colorIndex = g1.b_2.b(cursor, "color");
            int modifiedIndex = g1.b_2.b(cursor, "modified");
            int publishDateIndex = g1.b_2.b(cursor, "publishDate");
            int nameIndex = g1.b_2.b(cursor, "name");
            int descriptionIndex = g1.b_2.b(cursor, "description");
            int usedLanguageIndex = g1.b_2.b(cursor, "usedLanguage");
            int defaultLanguageIndex = g1.b_2.b(cursor, "defaultLanguage");
            int publishedIndex = g1.b_2.b(cursor, "published");
            int categoriesIndex = g1.b_2.b(cursor, "categories");
            int imageUrlsIndex = g1.b_2.b(cursor, "imageUrls");
            int visibilityIndex = g1.b_2.b(cursor, "visibility");
            int membershipStatusIndex = g1.b_2.b(cursor, "membershipStatus");
            int communityIsPublicIndex = g1.b_2.b(cursor, "communityIsPublic");
            int appNavigationIndex = g1.b_2.b(cursor, "appNavigation");
            int topAppsIndex = g1.b_2.b(cursor, "topApps");
            int subscribedIndex = g1.b_2.b(cursor, "subscribed");
            int memberCountIndex = g1.b_2.b(cursor, "memberCount");
            int permissionsIndex = g1.b_2.b(cursor, "permissions");
            int localTypeIndex = g1.b_2.b(cursor, "localType");
            if (cursor.moveToFirst()) {
                String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                List<Category> categories = this.converters.stringToCategories(categoriesValue);
                String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                ImageUrls imageUrls = this.converters.stringToImageUrls(imageUrlsValue);
                String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                MembershipStatus membershipStatus = this.converters.stringToMembershipStatus(membershipStatusValue);
                boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                List<AppNavigation> appNavigation = this.converters.stringToAppNavigations(appNavigationValue);
                String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                List<AppResponse> topApps = this.converters.stringToTopApps(topAppsValue);
                boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                int memberCount = cursor.getInt(memberCountIndex);
                String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                PermissionsResponse permissions = this.converters.stringToPermissions(permissionsValue);
                String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                CommunityLocalType communityLocalType = this.converters.stringToLocalType(localTypeValue);
                community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility,
                        membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
            }
            return community;
        } finally {
            cursor.close();
            query.f0();
        }
    }

    @Override
    public Flow<Community> watchCommunity(String id) {
        // Unlike findCommunity and observeCommunity, only the id column is compared here, so
        // passing a slug finds nothing.
        final d1.c0_2 query = d1.c0_2.u("SELECT * FROM communities WHERE id = ?", 1);
        if (id == null) {
            query.X(1);
        } else {
            query.I(1, id);
        }
        return d1.o_2.a(this.database, false, new String[]{"communities"}, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor cursor = g1.c_2.c(CommunityDaoImpl.this.database, query, false, null);
                Community community;
                try {
                    int idIndex = g1.b_2.b(cursor, "id");
                    int slugIndex = g1.b_2.b(cursor, "slug");
                    int typeNameIndex = g1.b_2.b(cursor, "typeName");
                    int createdIndex = g1.b_2.b(cursor, "created");
                    int displayNameInitialsIndex = g1.b_2.b(cursor, "displayNameInitials");
                    int displayNameIndex = g1.b_2.b(cursor, "displayName");
                    int colorIndex = g1.b_2.b(cursor, "color");
                    int modifiedIndex = g1.b_2.b(cursor, "modified");
                    int publishDateIndex = g1.b_2.b(cursor, "publishDate");
                    int nameIndex = g1.b_2.b(cursor, "name");
                    int descriptionIndex = g1.b_2.b(cursor, "description");
                    int usedLanguageIndex = g1.b_2.b(cursor, "usedLanguage");
                    int defaultLanguageIndex = g1.b_2.b(cursor, "defaultLanguage");
                    int publishedIndex = g1.b_2.b(cursor, "published");
                    int categoriesIndex = g1.b_2.b(cursor, "categories");
                    int imageUrlsIndex = g1.b_2.b(cursor, "imageUrls");
                    int visibilityIndex = g1.b_2.b(cursor, "visibility");
                    int membershipStatusIndex = g1.b_2.b(cursor, "membershipStatus");
                    int communityIsPublicIndex = g1.b_2.b(cursor, "communityIsPublic");
                    int appNavigationIndex = g1.b_2.b(cursor, "appNavigation");
                    int topAppsIndex = g1.b_2.b(cursor, "topApps");
                    int subscribedIndex = g1.b_2.b(cursor, "subscribed");
                    int memberCountIndex = g1.b_2.b(cursor, "memberCount");
                    int permissionsIndex = g1.b_2.b(cursor, "permissions");
                    int localTypeIndex = g1.b_2.b(cursor, "localType");
                    if (cursor.moveToFirst()) {
                        String communityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        String categoriesValue = cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex);
                        List<Category> categories = CommunityDaoImpl.this.converters.stringToCategories(categoriesValue);
                        String imageUrlsValue = cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex);
                        ImageUrls imageUrls = CommunityDaoImpl.this.converters.stringToImageUrls(imageUrlsValue);
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        String membershipStatusValue = cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex);
                        MembershipStatus membershipStatus = CommunityDaoImpl.this.converters.stringToMembershipStatus(membershipStatusValue);
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        String appNavigationValue = cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex);
                        List<AppNavigation> appNavigation = CommunityDaoImpl.this.converters.stringToAppNavigations(appNavigationValue);
                        String topAppsValue = cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex);
                        List<AppResponse> topApps = CommunityDaoImpl.this.converters.stringToTopApps(topAppsValue);
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        String permissionsValue = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                        PermissionsResponse permissions = CommunityDaoImpl.this.converters.stringToPermissions(permissionsValue);
                        String localTypeValue = cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex);
                        CommunityLocalType communityLocalType = CommunityDaoImpl.this.converters.stringToLocalType(localTypeValue);
                        community = new Community(communityId, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls,
                                visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, communityLocalType);
                    } else {
                        community = null;
                    }
                } finally {
                    cursor.close();
                }
                return community;
            }

            @Override
            public void finalize() {
                query.f0();
            }
        });
    }

    @Override
    public int countCommunities(CommunityLocalType localType) {
        d1.c0_2 query = d1.c0_2.u("SELECT COUNT(*) FROM communities WHERE localType = ?", 1);
        String localTypeValue = this.converters.localTypeToString(localType);
        if (localTypeValue == null) {
            query.X(1);
        } else {
            query.I(1, localTypeValue);
        }
        this.database.b();
        Cursor cursor = g1.c_2.c(this.database, query, false, null);
        try {
            // COUNT(*) always returns exactly one row, holding 0 when nothing matches, so column 0
            // is always there to read.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.f0();
        }
    }

    @Override
    public void updateMembership(String communityId, MembershipStatus membershipStatus) {
        this.database.b();
        h1.f_2 statement = this.updateMembershipStatusStatement.a();
        String statusValue = this.converters.membershipStatusToString(membershipStatus);
        if (statusValue == null) {
            statement.X(1);
        } else {
            statement.I(1, statusValue);
        }
        if (communityId == null) {
            statement.X(2);
        } else {
            statement.I(2, communityId);
        }
        this.database.a();
        this.database.i();
        try {
            statement.R();
            this.database.n();
        } finally {
            this.database.j();
            this.updateMembershipStatusStatement.c(statement);
        }
    }

    @Override
    public void updateFlags(String communityId, boolean subscribed, long memberCount) {
        this.database.b();
        h1.f_2 statement = this.updateSubscriptionStatement.a();
        // subscribed is stored as 1 or 0, the same encoding the adapters use.
        statement.F0(1, subscribed ? 1L : 0L);
        statement.F0(2, memberCount);
        if (communityId == null) {
            statement.X(3);
        } else {
            statement.I(3, communityId);
        }
        this.database.a();
        this.database.i();
        try {
            statement.R();
            this.database.n();
        } finally {
            this.database.j();
            this.updateSubscriptionStatement.c(statement);
        }
    }
}
