package app.di

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.definition.Definition

/**
 * The queue is unbounded, so at most two threads ever run and extra tasks wait in the queue.
 */
val ExecutorProvider: Definition<Executor> = {
    ThreadPoolExecutor(
        2, // Core pool size
        3, // Max pool size
        30, // Keep alive time
        TimeUnit.SECONDS, // Keep alive time unit
        LinkedBlockingQueue(), // Used to hold ready runnable tasks
        NamedThreadFactory()
    )
}
