/*
 * Reacts to each new paged list of channel messages for a ChannelScrollController, with kind
 * choosing one of two reactions. Kind 0 records a read marker from the list. When the list has
 * items and the controller's scroll mode is SCROLL_TO_LAST_MESSAGE, it also schedules a
 * ScrollToTopAction on the message list view. Kind 1 ignores the list's contents and starts a
 * one-shot lookup. The unread count is read once, UnreadCountMapper maps it to a message id,
 * ResultMapper kind 2 turns that id into a message position, and the result is delivered on the
 * controller's main scheduler.
 */
package app.channel.ui;

import androidx.lifecycle.Observer;

import app.messages.UnreadCountMapper;
import app.sync2.MessageDaoWrapper;
import app.web.CallbackDispatcher;

import chat.view.ViewUtils;

import com.quaranix.messenger.android.feature.channel.ChannelScrollMode;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ChannelMessagesObserver implements Observer<androidx.paging.PagedList<app.data.MessageItem>> {
    public final int kind;
    public final ChannelScrollController owner;

    @Override
    public final void onChanged(androidx.paging.PagedList<app.data.MessageItem> value) {
        switch (this.kind) {
            case 0: {
                ChannelScrollController controller = this.owner;
                androidx.paging.PagedList list = (androidx.paging.PagedList) value;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ReadMarkersKt.keepReadMarker(controller.sharedPrefsStorage, controller.channelId, value);
                if (list != null && list.size() > 0 && controller.getScrollMode() == ChannelScrollMode.SCROLL_TO_LAST_MESSAGE) {
                    // The delay is a quarter of the list view's scroll duration; a scroll duration
                    // of 400 gives a delay of 100.
                    long delay = ViewUtils.getScrollDuration(controller.channelActivity.getBinding().messageListView) / 4;
                    ViewUtils.postDelayed(controller.channelActivity.getBinding().messageListView, delay, new ScrollToTopAction(list, controller));
                    return;
                }
                return;
            }
            default: {
                ChannelScrollController controller2 = this.owner;
                androidx.paging.PagedList list2 = (androidx.paging.PagedList) value;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                MessageDaoWrapper messageDaoWrapper = controller2.messageDaoWrapper;
                String channelId = controller2.channelId;
                String userId = controller2.sharedPrefsStorage.getUserId();
                Objects.requireNonNull(messageDaoWrapper);
                Intrinsics.checkNotNullParameter(channelId, "channelId");
                Intrinsics.checkNotNullParameter(userId, "me");
                Intrinsics.checkNotNullParameter(channelId, "channelId");
                Intrinsics.checkNotNullParameter(userId, "contactId");
                // take(1) keeps only the first unread count from the DAO, so later changes in the
                // database do not start new lookups.
                io.reactivex.Observable firstUnreadMessageId = messageDaoWrapper.channelDao.getUnreadCount(channelId, userId).take(1L).toObservable().flatMap(new UnreadCountMapper(messageDaoWrapper, channelId, userId), false, Integer.MAX_VALUE);
                Intrinsics.checkNotNullExpressionValue(firstUnreadMessageId, "loadUnreadCount(channelI\u2026    }\n          }\n      }");
                // ResultMapper built on the controller is kind 2, which looks up the message's
                // position. The second take(1) keeps only the first position before delivery moves
                // to the main scheduler.
                io.reactivex.Observable firstUnreadMessage = firstUnreadMessageId.flatMap(new ResultMapper(controller2), false, Integer.MAX_VALUE).take(1L).observeOn(controller2.mainScheduler);
                // The position goes to a CallbackDispatcher for the controller, and errors from
                // any step go to the controller's errorHandler; the completion and subscription
                // callbacks do nothing.
                firstUnreadMessage.subscribe(new CallbackDispatcher(controller2), new CallbackDispatcher(controller2.errorHandler), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                return;
            }
        }
    }

    public ChannelMessagesObserver(ChannelScrollController channelScrollController, int kind) {
        this.kind = kind;
        this.owner = channelScrollController;
    }
}
