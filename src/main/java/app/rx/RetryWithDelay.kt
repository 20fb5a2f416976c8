package app.rx

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/** retryWhen handler: resubscribes after [delay]; at most [maxRetries] times, or always when it is negative. */
class RetryWithDelay(private val delay: Long, private val unit: TimeUnit, private val maxRetries: Int) :
    Function<Flowable<out Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<out Throwable>): Publisher<*> {
        var retries = 0
        return errors.flatMap { error ->
            if (maxRetries < 0 || retries++ < maxRetries) Flowable.timer(delay, unit) else Flowable.error<Long>(error)
        }
    }
}
