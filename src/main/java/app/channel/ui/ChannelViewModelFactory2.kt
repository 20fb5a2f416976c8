package app.channel.ui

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

object ChannelViewModelFactory2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChannelViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ChannelViewModel {
        // Arguments must stay in the order of the ChannelViewModel constructor. The two od.n_2
        // values are told apart only by the "MainScheduler" and "DbScheduler" qualifiers, so
        // swapping those names swaps the schedulers. The channel id needs a String bound under
        // "ChannelId" in this scope. The parameters are not used.
        return ChannelViewModel(
            scope.get(String::class, org.koin.core.qualifier.named("ChannelId"), null),
            cd.a_2.b(scope).cacheDir.absolutePath,
            scope.get(AppPreferences::class, null, null),
            scope.get(od.n_2::class, org.koin.core.qualifier.named("MainScheduler"), null),
            scope.get(od.n_2::class, org.koin.core.qualifier.named("DbScheduler"), null),
            scope.get(Executor::class, org.koin.core.qualifier.named("DbExecutor"), null),
            scope.get(ErrorStateHandler::class, null, null),
            scope.get(ValueProvider::class, null, null),
            scope.get(UploadManager::class, null, null),
            scope.get(FileTransferManager::class, null, null),
            scope.get(UploadRepository::class, null, null),
            scope.get(TimeRenderer::class, null, null),
            scope.get(ColorResolver::class, null, null),
            scope.get(MessageDaoWrapper::class, null, null),
            scope.get(ChannelRepository::class, null, null),
            scope.get(ContactRepository::class, null, null),
            scope.get(ye.g_2::class, org.koin.core.qualifier.named("DbDispatcher"), null),
            scope.get(FeatureManager::class, null, null),
            scope.get(ChannelsRepository::class, null, null),
            scope.get(TranslationsRepository::class, null, null)
        )
    }
}
