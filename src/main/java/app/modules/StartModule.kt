package app.modules

import app.config.ErrorHandler
import app.config.ErrorSink
import app.lock.AppLockTimeOutDelegate
import app.store.AppStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Definitions of the start's own classes that no first-commit module holds. */
val startModule = module {
    single { AppStore(androidContext(), get(), get()) }
    single { AppLockTimeOutDelegate(get()) }
    single<ErrorSink> { ErrorHandler(androidContext()) }
}
