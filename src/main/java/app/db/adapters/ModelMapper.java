/*
 * Implements androidx Function as one class with shared instances whose kind picks the conversion
 * in apply. The conversions are running an update or delete, wrapping communities, contacts and
 * articles as list items, building a channel-list item from a Room row, deriving a
 * comment-permission flag, casting to List, testing a Set for non-emptiness, or passing a Boolean
 * through. The channel conversion substitutes EMPTY sentinels for each missing joined row, so the
 * models never receive null for the message, unread count, pinned state or contacts.
 */
package app.db.adapters;

import app.article.Commentable;

import app.channel.model.ChannelListItemModelRoom;
import app.channel.model.GroupChannelListItemModel;
import app.channel.model.SingleChannelListItemModel;
import app.communities.CommunityItem;
import app.data.NewsItem;
import app.db.framework.SqliteStatement;
import app.db.framework.SupportTransaction;
import androidx.arch.core.util.Function;
import app.model.ArticleData;
import app.model.ChannelListItem;
import app.model.ChannelRepositoryDefinition;
import com.quaranix.messenger.android.io.persistence.data.ChannelPinned;
import app.model.Contact;
import app.model.ContactItem;
import app.model.Message;

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.ChannelType;
import com.quaranix.messenger.android.io.persistence.data.Community;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ModelMapper implements Function {
    /**
     * Each constant's behavior comes from its kind: SESSION_NULL is kind 1 and runs
     * executeUpdateDelete, LIST_CAST is kind 3 and wraps contacts, and MEMBER_FLAG is kind 5 and
     * derives the comment permission.
     */
    public static final ModelMapper SESSION_NULL = new ModelMapper(1);
    public static final ModelMapper COMMUNITY_HANDLER = new ModelMapper(2);
    public static final ModelMapper LIST_CAST = new ModelMapper(3);
    public static final ModelMapper CHANNEL_VIEW = new ModelMapper(4);
    public static final ModelMapper MEMBER_FLAG = new ModelMapper(5);
    public static final ModelMapper LIST_ITEMS = new ModelMapper(6);
    public static final ModelMapper SET_NOT_EMPTY = new ModelMapper(7);
    public static final ModelMapper CONTENT_VIEW = new ModelMapper(8);
    public static final ModelMapper DEFAULT_FLAG = new ModelMapper(9);
    public final int kind;

    public ModelMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            // Kind 0 ignores its transaction and maps it to null.
            case 0: {
                SupportTransaction transaction = (SupportTransaction) obj;
                return null;
            }
            case 1:
                // Returns the number of rows the statement affected.
                return ((SqliteStatement) obj).executeUpdateDelete();
            case 2: {
                Community community = (Community) obj;
                Intrinsics.checkNotNullExpressionValue(community, "it");
                return new CommunityItem(community);
            }
            case 3: {
                Contact contact = (Contact) obj;
                Intrinsics.checkNotNullExpressionValue(contact, "it");
                return new ContactItem(contact);
            }
            case 4: {
                ChannelListItemModelRoom column = (ChannelListItemModelRoom) obj;
                app.channel.model.ChannelListItem channelListItemModel;
                // SINGLE channels get a model that also carries the channel's contact. Any other
                // type, including a null type (equals(null) is false), goes to the group model.
                if (ChannelType.SINGLE.name().equals(column.channel.type)) {
                    Message message = column.lastMessage;
                    // Missing joined rows are replaced by EMPTY sentinels so the models are built
                    // from non-null parts.
                    if (message == null) {
                        message = Message.EMPTY;
                    }
                    ChannelRepositoryDefinition channelRepositoryDefinition = column.meUnreadMessageCount;
                    if (channelRepositoryDefinition == null) {
                        channelRepositoryDefinition = ChannelRepositoryDefinition.EMPTY;
                    }
                    Contact contact = column.contact;
                    if (contact == null) {
                        contact = Contact.EMPTY;
                    }
                    Contact lastMessageContact = column.lastMessageContact;
                    if (lastMessageContact == null) {
                        lastMessageContact = Contact.EMPTY;
                    }
                    ChannelPinned commentableTarget = column.channelPinned;
                    if (commentableTarget == null) {
                        commentableTarget = ChannelPinned.EMPTY;
                    }
                    // The argument order differs from the row's field order: the pinned state
                    // comes before both contacts.
                    channelListItemModel = new SingleChannelListItemModel(column.channel, message, channelRepositoryDefinition, commentableTarget, contact, lastMessageContact);
                } else {
                    Message message = column.lastMessage;
                    if (message == null) {
                        message = Message.EMPTY;
                    }
                    ChannelRepositoryDefinition channelRepositoryDefinition = column.meUnreadMessageCount;
                    if (channelRepositoryDefinition == null) {
                        channelRepositoryDefinition = ChannelRepositoryDefinition.EMPTY;
                    }
                    // The group model takes no direct contact. A null pinned state or a null
                    // last-message contact defaults to EMPTY inline, the same way as in the single
                    // branch.
                    channelListItemModel = new GroupChannelListItemModel(column.channel, message, channelRepositoryDefinition, column.channelPinned == null ? ChannelPinned.EMPTY : column.channelPinned, column.lastMessageContact == null ? Contact.EMPTY : column.lastMessageContact);
                }
                // Both shapes are wrapped in the same ChannelListItem, so one list can hold
                // either.
                return new ChannelListItem(channelListItemModel);
            }
            case 5: {
                boolean z;
                PermissionsResponse permissions = ((Commentable) obj).getPermissions();
                // No permissions object means no right to comment.
                if (permissions == null) {
                    z = false;
                } else {
                    // areEqual against TRUE treats both a null and a false comment flag as false.
                    z = Intrinsics.areEqual(permissions.getComment(), Boolean.TRUE);
                }
                return Boolean.valueOf(z);
            }
            case 6:
                // Passes the list through with only a cast.
                return (List) obj;
            case 7: {
                Collection collection = (Set) obj;
                Intrinsics.checkNotNullExpressionValue(collection, "it");
                // XOR with true negates isEmpty: an empty set gives false, and a set such as {a}
                // gives true.
                return Boolean.valueOf(collection.isEmpty() ^ true);
            }
            case 8: {
                ArticleData articleData = (ArticleData) obj;
                Intrinsics.checkNotNullExpressionValue(articleData, "it");
                return new NewsItem(articleData);
            }
            default:
                // Identity for Booleans; any other type throws ClassCastException.
                return (Boolean) obj;
        }
    }
}
