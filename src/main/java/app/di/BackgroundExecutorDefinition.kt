/*
 * Supplies a ThreadPoolExecutor with two core threads, at most three threads, a 30-second idle
 * timeout and an unbounded task queue, with ChannelCommandHandler as the final constructor
 * argument.
 */
package app.di

import org.koin.core.definition.Definition
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

val BackgroundExecutorDefinition: Definition<ThreadPoolExecutor> = {
        ThreadPoolExecutor(
                2,
                3,
                30,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                ChannelCommandHandler()
        )
    }
