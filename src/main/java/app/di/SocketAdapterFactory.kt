package app.di

import com.quaranix.messenger.android.io.adapter.SocketAdapter
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2
import sd.DimensionUtils

/**
 * Every argument is a JSON adapter looked up by qualifier name and passed by position.
 */
object SocketAdapterFactory : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        // Order must match the SocketAdapter constructor. Types are inferred from its parameters,
        // so swapping two lines whose types match still compiles but wires the wrong adapter.
        return  SocketAdapter(
            scope.get(DimensionUtils.named("JsonAdapterWebSocketResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketMessageCreatedResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketChannelStatusUpdatedResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketChannelUpdatedResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketChannelLeaveResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketPreviewStatusResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketCommentCreated")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketCommentUpdated")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketCommentDeleted")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketCommentReported")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketLikeResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketCommentLikeResponse")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketTimelineItemUpdated")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketTimelineItemDeleted")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketTimelineItemReported")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketNotificationRaised")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketTimelineItemCreated")),
            scope.get(DimensionUtils.named("JsonAdapterWebSocketFileLikeResponse"))
        )
    }



}
