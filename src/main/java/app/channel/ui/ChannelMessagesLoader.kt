/*
 * Pushes strings from a replay buffer through a ResultMapper built from this loader on the IO
 * scheduler, then passes each result to a CallbackDispatcher, with errors sent to an ErrorConsumer
 * wrapping the error handler; the pipeline subscribes as soon as the loader is built.
 */
package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync2.MessageDaoWrapper
import app.web.CallbackDispatcher
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.ReplaySubject

class ChannelMessagesLoader(
    val channelId: String,
    val messageDaoWrapper: MessageDaoWrapper,
    val sharedPreferences: AppPreferences,
    val scroller: ChannelScrollController,
    errorHandler: ErrorStateHandler
) {
    /**
     * The 16 is only an initial capacity: the subject is unbounded and replays every string it has
     * received to each new subscriber.
     */
    val pendingEvents: ReplaySubject<String> = ReplaySubject.create(16)

    val messageDao: MessageDaoWrapper get() = messageDaoWrapper
    val preferences: AppPreferences get() = sharedPreferences
    /**
     * flatMap with a maxConcurrency of Int.MAX_VALUE lets every inner source run at once, so
     * results can reach the dispatcher out of input order.
     */
    val subscription: Disposable = pendingEvents
        .observeOn(io.reactivex.schedulers.Schedulers.io()) // the latest-message lookup reads the database: not on the main thread
        .flatMap(ResultMapper(this) as io.reactivex.functions.Function<String, io.reactivex.ObservableSource<Any>>, false, Int.MAX_VALUE)
        .doOnNext(CallbackDispatcher(this))
        .subscribe(Functions.emptyConsumer(), ErrorConsumer(errorHandler, 1), Functions.EMPTY_ACTION, Functions.emptyConsumer())
}
