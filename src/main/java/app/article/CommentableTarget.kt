package app.article

import app.apps.Commentable
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService

/** The item whose comments a screen shows: its id, type, permissions and the token of its comment topic. */
data class CommentableTarget(
    val id: String,
    val targetType: TargetTypeEnum,
    val permissions: PermissionsResponse? = null,
    val commentSubscriptionToken: String? = null
) {
    /** The live topic of the item's comments. */
    fun subscriptionDestination(): WebSocketService.Topic = WebSocketService.Topic.CommentsChanged

    companion object {
        @JvmStatic
        fun of(item: Commentable, permissions: PermissionsResponse? = null) =
            CommentableTarget(item.realTargetId, item.targetType, permissions, item.webSocketChannel)
    }
}
