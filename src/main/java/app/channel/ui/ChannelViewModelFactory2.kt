/*
 * Koin definition that assembles a ChannelViewModel from the current scope. Every constructor
 * argument comes from scope.get except the cache directory path, which is read from the Android
 * context registered with Koin. Koin throws when a requested binding is missing, so the view model
 * is created only when all nineteen looked-up bindings exist with the right types and qualifiers.
 */
package app.channel.ui

import org.koin.android.ext.koin.androidContext
import app.analytics.FeatureManager
import app.apps.ChannelsRepository
import app.async.ColorResolver
import app.async.ValueProvider
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.repository.TranslationsRepository
import app.sync.FileTransferManager
import app.sync.UploadManager
import app.sync2.ChannelRepository
import app.sync2.ContactRepository
import app.sync2.MessageDaoWrapper
import app.sync2.UploadRepository
import app.time.TimeRenderer
import java.util.concurrent.Executor

/**
 * Koin calls invoke with the requesting scope and any definition parameters each time this
 * definition is resolved.
 */
object ChannelViewModelFactory2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChannelViewModel> {
    /**
     * androidContext() requires a context to have been given when Koin started, and the view model
     * receives the cache directory as an absolute path string taken at creation time. The Executor
     * and CoroutineContext are also chosen by qualifier ("DbExecutor" and "DbDispatcher"), so
     * those bindings must exist under exactly these names.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ChannelViewModel {
        // Arguments must stay in the order of the ChannelViewModel constructor. The two Scheduler
        // values are told apart only by the "MainScheduler" and "DbScheduler" qualifiers, so
        // swapping those names swaps the schedulers. The channel id needs a String bound under
        // "ChannelId" in this scope. The parameters are not used.
        return ChannelViewModel(
            scope.get<String>(String::class, org.koin.core.qualifier.named("ChannelId"), null),
            scope.androidContext().cacheDir.absolutePath,
            scope.get<AppPreferences>(AppPreferences::class, null, null),
            scope.get<io.reactivex.Scheduler>(io.reactivex.Scheduler::class, org.koin.core.qualifier.named("MainScheduler"), null),
            scope.get<io.reactivex.Scheduler>(io.reactivex.Scheduler::class, org.koin.core.qualifier.named("DbScheduler"), null),
            scope.get<Executor>(Executor::class, org.koin.core.qualifier.named("DbExecutor"), null),
            scope.get<ErrorStateHandler>(ErrorStateHandler::class, null, null),
            scope.get<ValueProvider>(ValueProvider::class, null, null),
            scope.get<UploadManager>(UploadManager::class, null, null),
            scope.get<FileTransferManager>(FileTransferManager::class, null, null),
            scope.get<UploadRepository>(UploadRepository::class, null, null),
            scope.get<TimeRenderer>(TimeRenderer::class, null, null),
            scope.get<ColorResolver>(ColorResolver::class, null, null),
            scope.get<MessageDaoWrapper>(MessageDaoWrapper::class, null, null),
            scope.get<ChannelRepository>(ChannelRepository::class, null, null),
            scope.get<ContactRepository>(ContactRepository::class, null, null),
            scope.get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, org.koin.core.qualifier.named("DbDispatcher"), null),
            scope.get<FeatureManager>(FeatureManager::class, null, null),
            scope.get<ChannelsRepository>(ChannelsRepository::class, null, null),
            scope.get<TranslationsRepository>(TranslationsRepository::class, null, null)
        )
    }
}
