/*
 * Implements androidx Function as one class with eight shared instances; each instance's kind code
 * decides how apply converts a value. The conversions are running an insert, wrapping persistence
 * rows (file details, communities, contacts, articles) into list-item types, reading a
 * commentable's target id, building a timeline list item, or passing a Boolean through. Each
 * constant's behavior comes only from its kind number in the switch.
 */
package app.db.adapters;

import app.article.Commentable;
import app.communities.CommunityItem;
import app.data.NewsItem;
import app.data.TimelineUIListItem;
import app.db.framework.SqliteStatement;
import app.documents.FileItem;
import androidx.arch.core.util.Function;
import app.model.ArticleData;
import app.model.Contact;
import app.model.ContactItem;

import app.model.TimelineItem;

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EntityMapper implements Function {
    /**
     * FILE_DETAILS is kind 0 and runs an insert. COMMUNITY_MAPPER is kind 1 and maps FileDetails,
     * and TARGET_ID is kind 2 and maps Community, as the switch below shows.
     */
    public static final EntityMapper FILE_DETAILS = new EntityMapper(0);
    public static final EntityMapper COMMUNITY_MAPPER = new EntityMapper(1);
    public static final EntityMapper TARGET_ID = new EntityMapper(2);
    public static final EntityMapper PERMISSION_UPDATE = new EntityMapper(3);
    public static final EntityMapper MEMBER_VIEW = new EntityMapper(4);
    public static final EntityMapper CONTENT_MAPPER = new EntityMapper(5);
    public static final EntityMapper LIST_MAPPER = new EntityMapper(6);
    public static final EntityMapper DEFAULT_VALUE = new EntityMapper(7);
    /**
     * Chooses the branch in apply; values above 6 fall through to the Boolean cast.
     */
    public final int kind;

    public EntityMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Runs the statement as an insert and boxes the returned row id.
                return Long.valueOf(((SqliteStatement) obj).executeInsert());
            case 1:
                FileDetails fileDetails = (FileDetails) obj;
                // Fails fast on null input instead of building an item around null.
                Intrinsics.checkNotNullExpressionValue(fileDetails, "it");
                return new FileItem(fileDetails);
            case 2:
                Community community = (Community) obj;
                Intrinsics.checkNotNullExpressionValue(community, "it");
                return new CommunityItem(community);
            case 3:
                // Returns the commentable's real target id unchanged; null input throws when it is
                // dereferenced.
                return ((Commentable) obj).getRealTargetId();
            case 4:
                TimelineItem.Wrapper timelineItemWrapper = (TimelineItem.Wrapper) obj;
                // The item carries its own stored permissions; a null wrapper throws.
                TimelineItem item = timelineItemWrapper.getItem();

                // Builds the list item with an empty list and a null third argument, so only the
                // wrapped timeline item carries data.
                return new TimelineUIListItem(item, CollectionsKt.emptyList(), null);
            case 5:
                Contact contact = (Contact) obj;
                Intrinsics.checkNotNullExpressionValue(contact, "it");
                return new ContactItem(contact);
            case 6:
                ArticleData articleData = (ArticleData) obj;
                Intrinsics.checkNotNullExpressionValue(articleData, "it");
                return new NewsItem(articleData);
            default:
                // Identity for Booleans; any other type throws ClassCastException.
                return (Boolean) obj;
        }
    }
}
