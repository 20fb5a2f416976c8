package app.di

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Background threads of the app's executors, named "<prefix>-<n>" so they show in thread dumps. */
open class PrefixThreadFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger()
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$prefix-${count.incrementAndGet()}").apply { isDaemon = true }
}

/** Threads of the API and syncer pools. */
class NamedThreadFactory : PrefixThreadFactory("coyo-worker")

/** Threads of the database pools. */
class ChannelCommandHandler : PrefixThreadFactory("coyo-db")
