/*
 * Publishes websocket timeline messages to the view model's timelineUpdates, filtering
 * item-created ones.
 */
package app.timeline

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

class TimelineItemCreatedLambda(private val response: WebSocketResponse, private val viewModel: TimelineViewModel) {

    suspend operator fun invoke() = with(viewModel) {
        when (response) {
            is WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated -> {
                with (response.content?.id.orEmpty()) {
                    // An item-created message is dropped when a like state exists for its id or
                    // its author is the current user; a missing id is looked up as an empty
                    // string.
                    timelineRepository.likeDao.loadLikeState(this)?.also {
                    } ?: kotlin.run {
                        if (response.content?.authorId != sharedPrefsStorage.getUserId())
                            timelineUpdates.value = response
                    }
                }
            }
            else -> { timelineUpdates.value = response }
        }
    }
}
