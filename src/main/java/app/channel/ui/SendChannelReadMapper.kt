package app.channel.ui

import app.data.SendChannelRead
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Posts one read marker: success yields the marker itself, an error response fails with its error
 * body text; either failure ends in SendChannelRead.EMPTY so the queue goes on.
 */
class SendChannelReadMapper(private val queue: SendChannelReadQueue) : Function<SendChannelRead, SingleSource<SendChannelRead>> {
    override fun apply(sendChannelRead: SendChannelRead): SingleSource<SendChannelRead> =
        queue.coyoApiInterface.markChannelRead(sendChannelRead.channelId, sendChannelRead.messageId)
            .flatMap { response ->
                if (response.isSuccessful) Single.just(sendChannelRead)
                else Single.error<SendChannelRead>(RuntimeException(response.errorBody()!!.string()))
            }
            .onErrorResumeNext(Single.just(SendChannelRead.EMPTY))
}
