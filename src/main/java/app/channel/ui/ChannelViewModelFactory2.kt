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

object ChannelViewModelFactory2 : Function2<mk.b_2, jk.a_2, ChannelViewModel> {
    override fun invoke(scope: mk.b_2, parameters: jk.a_2): ChannelViewModel {
        // Arguments must stay in the order of the ChannelViewModel constructor. The two od.n_2
        // values are told apart only by the "MainScheduler" and "DbScheduler" qualifiers, so
        // swapping those names swaps the schedulers. The channel id needs a String bound under
        // "ChannelId" in this scope. The parameters are not used.
        return ChannelViewModel(
            scope.c(String::class, sd.a_2.e("ChannelId"), null),
            cd.a_2.b(scope).cacheDir.absolutePath,
            scope.c(AppPreferences::class, null, null),
            scope.c(od.n_2::class, sd.a_2.e("MainScheduler"), null),
            scope.c(od.n_2::class, sd.a_2.e("DbScheduler"), null),
            scope.c(Executor::class, sd.a_2.e("DbExecutor"), null),
            scope.c(ErrorStateHandler::class, null, null),
            scope.c(ValueProvider::class, null, null),
            scope.c(UploadManager::class, null, null),
            scope.c(FileTransferManager::class, null, null),
            scope.c(UploadRepository::class, null, null),
            scope.c(TimeRenderer::class, null, null),
            scope.c(ColorResolver::class, null, null),
            scope.c(MessageDaoWrapper::class, null, null),
            scope.c(ChannelRepository::class, null, null),
            scope.c(ContactRepository::class, null, null),
            scope.c(ye.g_2::class, sd.a_2.e("DbDispatcher"), null),
            scope.c(FeatureManager::class, null, null),
            scope.c(ChannelsRepository::class, null, null),
            scope.c(TranslationsRepository::class, null, null)
        )
    }
}
