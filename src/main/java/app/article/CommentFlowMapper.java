/*
 * Mapping functions for CommentsViewModel, selected by kind. Kind 0 turns a CommentableTarget into
 * whether liking is allowed. Kind 1 subscribes to the target's topic and then returns comments
 * from commentsLoader for an item id. Kind 2 returns a paged list of comment rows from the DAO,
 * and each row is converted by a kind-3 instance that builds a CommentListItem with resolved
 * mentions. Kinds 1 and 2 read the owner's current commentTarget, so it has to be set before an id
 * arrives; otherwise they return null.
 */
package app.article;

import androidx.lifecycle.MutableLiveData;
import androidx.arch.core.util.Function;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.sync.CommentsLoader;
import app.sync2.CommentAttachmentSender;
import app.sync2.CommentRepository;
import app.sync2.ContactRepository;
import app.model.Contact;
import app.model.Sender;
import app.async.AppUtilsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CommentFlowMapper implements Function<Object, Object> {
    public final int kind;
    public final CommentsViewModel owner;

    public CommentFlowMapper(CommentsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object e) {
        switch (this.kind) {
            case 0: {
                CommentableTarget target = (CommentableTarget) e;
                PermissionsResponse permissions = target.getPermissions();
                // True only when the like flag is Boolean.TRUE and the feature setting enables
                // likes; null permissions or a null flag give false.
                return (permissions == null ? false : Intrinsics.areEqual(permissions.getLike(), Boolean.TRUE))
                        && owner.featureSettings.isLikeEnabled();
            }
            case 1: {
                String itemId = (String) e;
                Object comments = null;
                // A blank id gives a fresh MutableLiveData holding no value, not null.
                if (StringsKt.isBlank(itemId)) {
                    comments = new MutableLiveData<>();
                } else {
                    CommentableTarget target = owner.commentTarget.getValue();
                    if (target != null) {
                        String id = target.getId();
                        String commentSubscriptionToken = target.getCommentSubscriptionToken();
                        WebSocketService.Topic destination = target.subscriptionDestination();
                        // Subscribes on the target's own destination, while the load below always
                        // uses the comment topic.
                        owner.subscribeToTopic(id, target.getTargetType(), commentSubscriptionToken, destination);
                        CommentsLoader commentsLoader = owner.commentsLoader;
                        String targetType = target.getTargetType().getValue();
                        String subscriptionToken = target.getCommentSubscriptionToken();
                        WebSocketService.Topic.CommentTopic topic = WebSocketService.Topic.CommentTopic.INSTANCE;
                        comments = commentsLoader.load(new CommentsLoader.Params(itemId, targetType, subscriptionToken, topic));
                    }
                }
                return comments;
            }
            case 2: {
                String itemId = (String) e;
                Object comments = null;
                CommentableTarget target = owner.commentTarget.getValue();
                if (target != null) {
                    CommentRepository commentRepository = owner.commentRepository;
                    TargetTypeEnum targetType = target.getTargetType();
                    // Each DAO row is mapped through a kind-3 mapper into a CommentListItem.
                    DataSource.Factory factory = commentRepository.commentDaoWrapper.getComments(itemId, targetType).map(new CommentFlowMapper(owner, 3));
                    // Pages of 20 items with 20 prefetched ahead, placeholders on, and a first
                    // load of 60.
                    PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setEnablePlaceholders(true).setInitialLoadSizeHint(60).build();
                    Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
                    // The paging library calls this when the loaded list is empty or reaches
                    // either end, so the callback can fetch more comments for this target and id.
                    CommentBoundaryCallback boundaryCallback = new CommentBoundaryCallback(owner, target, itemId);
                    Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();
                    // paged live data of the target's comments
                    comments = new LivePagedListBuilder(factory, config).setFetchExecutor(fetchExecutor).setBoundaryCallback(boundaryCallback).build();
                }
                return comments;
            }
		default:
				CommentsViewModel it = this.owner;
				CommentAttachmentSender commentSender = (CommentAttachmentSender) e;
				Intrinsics.checkNotNullParameter(it, "this$0");
				List<Contact> mentions = null;
				List<String> mentionList = null;
				// Mentions are stored as one string and split into ids; a null string gives an
				// empty list.
				String mentionsValue = commentSender.comment.mentions;
				if (mentionsValue != null) {
					mentionList = AppUtilsKt.splitToList(mentionsValue);
				}
				List mentionIds = mentionList;
				if (mentionIds == null) {
					mentionIds = CollectionsKt.emptyList();
				}
				// Sized to the id count, or to 10 when the ids are not a Collection.
				ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mentionIds, 10));
				Iterator iterator = mentionIds.iterator();
				while (true) {
					if (iterator.hasNext()) {
						String slugOrId = (String) iterator.next();
						ContactRepository contactRepository = it.contactRepository;
						Objects.requireNonNull(contactRepository);
						Intrinsics.checkNotNullParameter(slugOrId, "slugOrId");
						// The DAO returns the contact directly; an unknown id becomes
						// UNKNOWN_CONTACT, so the result keeps one entry per id, in order.
						Contact contact = contactRepository.contactDao.findBySlugOrId(slugOrId);
						if (contact == null) {
							Objects.requireNonNull(Contact.CREATOR);
							contact = Contact.UNKNOWN_CONTACT;
						}
						arrayList.add(contact);
					} else {
						mentions = arrayList;
						break;
					}
				}
				// Subscribes to like updates for this comment each time a row is mapped.
				it.subscribeToTopic(commentSender.comment.id, TargetTypeEnum.COMMENT, commentSender.comment.subscriptionToken, WebSocketService.Topic.CommentLikeTopic.INSTANCE);
				Comment comment = commentSender.comment;
				Sender sender = commentSender.sender;
				// A missing sender falls back to DEFAULT_SENDER, so the item always has one.
				if (sender == null) {
					sender = Sender.DEFAULT_SENDER;
				}
				CommentListItem commentListItem = new CommentListItem(comment, sender, mentions, commentSender.attachments);
				return commentListItem;
	}
	}

}
