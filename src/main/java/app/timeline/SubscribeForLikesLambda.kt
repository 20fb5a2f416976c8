/*
 * Subscribes the view model to likes-changed websocket messages for one timeline item, keeping at
 * most one observer per subscription key. The observer is stored in the view model's subscriptions
 * map, and each message it receives starts a coroutine that hands the message to
 * updateTimelineLikesIfApplies.
 */
package app.timeline

import androidx.lifecycle.Observer
import app.data.TimelineUIListItem
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.launch

class SubscribeForLikesLambda(private val item: TimelineUIListItem, private val viewModel: TimelineViewModel) {

    /** The form the timeline's item mapper (app.db.adapters.ActionFunction kind 7) starts: no continuation of its own. */
    constructor(item: TimelineUIListItem, viewModel: TimelineViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(item, viewModel)

    /** Subscribes the item's likes topic (same as invoke). */
    suspend fun run() = invoke()

    suspend operator fun invoke() = with(viewModel) {
        val token = item.timelineItem.commentSubscriptionToken
        // Without a subscription token there is no topic to join, so the item is skipped.
        if (!token.isNullOrBlank()) {
            WebSocketTopicManager.WebSocketTopicSubscription(
                item.timelineItem.realTargetId,
                TargetTypeEnum.TIMELINE_ITEM.value,
                item.timelineItem.commentSubscriptionToken,
                com.quaranix.messenger.android.io.network.WebSocketService.Topic.LikesChanged
            ).also {
                // The map lookup by this subscription value decides duplicates: invoking again for
                // the same item adds no second observer. The getOrElse inside always takes its
                // else branch here, since the key was just found absent.
                if (!subscriptions.contains(it)) {
                    subscriptions.getOrElse(it) {
                        Observer<WebSocketResponse> {
                            // observeForever binds the observer to no lifecycle, so it stays
                            // registered until it is removed.
                            coroutine.launch { updateTimelineLikesIfApplies(it) }
                        }
                    }
                        .also { observer ->
                            webSocketSubscriptionManager.observeTopic(it).observeForever(observer)
                            subscriptions[it] = observer
                        }
                }
            }
        }
    }
}
