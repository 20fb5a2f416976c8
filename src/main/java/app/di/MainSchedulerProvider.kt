package app.di

import java.util.Objects
import org.koin.core.definition.Definition

// Scheduler of the Android main thread
val MainSchedulerProvider: Definition<od.n_2> = {
    val scheduler = qd.a_2.a
    Objects.requireNonNull(scheduler, "scheduler == null")
    scheduler
}
