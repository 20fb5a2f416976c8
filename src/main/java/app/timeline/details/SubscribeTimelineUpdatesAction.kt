/*
 * Subscribes the view model to live websocket updates for a timeline item's comments, at most once
 * per topic subscription. The subscription key combines the item's real target id, its target type
 * and its comment token. The observer is kept in the view model's map, so later calls find it and
 * skip registering again.
 */
package app.timeline.details

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import app.sync.WebSocketTopicManager.WebSocketTopicSubscription
import app.observer.ObserverDispatcher
import app.model.TimelineItem

class SubscribeTimelineUpdatesAction(
    private val timelineItem: TimelineItem?,
    private val viewModel: TimelineDetailsViewModel
) {

    operator fun invoke() {
        // Items without a comment subscription token cannot be subscribed, so nothing is
        // registered.
        if (timelineItem == null || timelineItem.commentSubscriptionToken.isNullOrBlank()) {
            return
        }

        val topicSubscription = WebSocketTopicSubscription(
            targetId = timelineItem.realTargetId,
            targetType = TargetTypeEnum.TIMELINE_ITEM.value,
            subscriptionToken = timelineItem.commentSubscriptionToken,
            destination = WebSocketService.Topic.TimelineItemTopic
        )

        if (!viewModel.observers.containsKey(topicSubscription)) {
            var observer: Observer<Any?>? = viewModel.observers[topicSubscription]

            if (observer == null) {
                observer = ObserverDispatcher(viewModel)
            }

            viewModel.webSocketTopicManager.observeTopic(
                subscription = topicSubscription
            ).observeForever(observer)

            viewModel.observers[topicSubscription] = observer
        }
    }
}
