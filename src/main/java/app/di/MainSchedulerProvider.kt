package app.di

import java.util.Objects
import org.koin.core.definition.Definition

// Scheduler of the Android main thread
val MainSchedulerProvider: Definition<io.reactivex.Scheduler> = {
    val scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
    Objects.requireNonNull(scheduler, "scheduler == null")
    scheduler
}
