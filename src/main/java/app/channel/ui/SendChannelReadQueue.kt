package app.channel.ui

import app.data.SendChannelRead
import app.rx.RetryWithDelay
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import java.util.concurrent.TimeUnit

class SendChannelReadQueue(scheduler: od.n_2, val coyoApiInterface: CoyoApiInterface) {
    /**
     * Values pushed here are mapped by SendChannelReadMapper, which receives this queue and so its
     * API interface.
     */
    val sendSubject: pe.b_2<SendChannelRead> = pe.b_2()

    val sendFlow: od.d_2<SendChannelRead>

    init {
        val source = sendSubject
            .y(5)
            .p(scheduler)
        wd.b_2.a(2, "prefetch")
        val concatMapped = ce.b_2(source, SendChannelReadMapper(this), 1, 2)
        // resubscribes through a handler that waits 2 seconds
        sendFlow = ae.i0_2(concatMapped, RetryWithDelay(2L, TimeUnit.SECONDS, -1)).q()
    }
}
