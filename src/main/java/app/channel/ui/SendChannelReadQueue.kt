/*
 * Serialises channel-read sends. Values pushed into sendSubject become a Flowable that keeps only
 * the latest pending value under backpressure. They are handed to SendChannelReadMapper one at a
 * time, retried after errors, and multicast through sendFlow.
 */
package app.channel.ui

import app.data.SendChannelRead
import app.rx.RetryWithDelay
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SendChannelReadQueue(scheduler: Scheduler, val coyoApiInterface: CoyoApiInterface) {
    /**
     * PublishSubject does not replay, so values pushed before anything subscribes to sendFlow are
     * lost.
     */
    val sendSubject: PublishSubject<SendChannelRead> = PublishSubject.create()

    val sendFlow: Flowable<SendChannelRead>

    init {
        val source = sendSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(scheduler)
        // Each Single must finish before the next starts, and 2 upstream values are prefetched.
        val concatMapped = source.concatMapSingle(SendChannelReadMapper(this), 2)
        // resubscribes through a handler that waits 2 seconds
        sendFlow = concatMapped.retryWhen(RetryWithDelay(2L, TimeUnit.SECONDS, -1)).share()
    }
}
