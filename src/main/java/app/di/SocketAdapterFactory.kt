package app.di

import com.quaranix.messenger.android.io.adapter.SocketAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Every argument is a JSON adapter looked up by qualifier name and passed by position.
 */
object SocketAdapterFactory : Function2<Scope, ParametersHolder, SocketAdapter> {
    override fun invoke(scope: Scope, p2: ParametersHolder): SocketAdapter {
        // Order must match the SocketAdapter constructor. Types are inferred from its parameters,
        // so swapping two lines whose types match still compiles but wires the wrong adapter.
        return  SocketAdapter(
            scope.get(named("JsonAdapterWebSocketResponse")),
            scope.get(named("JsonAdapterWebSocketMessageCreatedResponse")),
            scope.get(named("JsonAdapterWebSocketChannelStatusUpdatedResponse")),
            scope.get(named("JsonAdapterWebSocketChannelUpdatedResponse")),
            scope.get(named("JsonAdapterWebSocketChannelLeaveResponse")),
            scope.get(named("JsonAdapterWebSocketPreviewStatusResponse")),
            scope.get(named("JsonAdapterWebSocketCommentCreated")),
            scope.get(named("JsonAdapterWebSocketCommentUpdated")),
            scope.get(named("JsonAdapterWebSocketCommentDeleted")),
            scope.get(named("JsonAdapterWebSocketCommentReported")),
            scope.get(named("JsonAdapterWebSocketLikeResponse")),
            scope.get(named("JsonAdapterWebSocketCommentLikeResponse")),
            scope.get(named("JsonAdapterWebSocketTimelineItemUpdated")),
            scope.get(named("JsonAdapterWebSocketTimelineItemDeleted")),
            scope.get(named("JsonAdapterWebSocketTimelineItemReported")),
            scope.get(named("JsonAdapterWebSocketNotificationRaised")),
            scope.get(named("JsonAdapterWebSocketTimelineItemCreated")),
            scope.get(named("JsonAdapterWebSocketFileLikeResponse"))
        )
    }



}
