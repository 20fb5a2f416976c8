/*
 * Supplies a ThreadPoolExecutor with one core thread, at most three threads, a 30-second idle
 * timeout and an unbounded queue, with NamedThreadFactory as the final argument.
 */
package app.di

import org.koin.core.definition.Definition
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

val ThreadPoolDefinition: Definition<ThreadPoolExecutor> = {
        ThreadPoolExecutor(
                1,
                3,
                30,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                NamedThreadFactory()
        )
    }
