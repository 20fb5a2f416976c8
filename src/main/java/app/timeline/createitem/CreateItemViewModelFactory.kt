package app.timeline.createitem

import app.apps.ChatRemoteSource
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.di.DispatcherQualifiers
import app.async.ValueProvider
import app.repository.TranslationsRepository
import app.sync.UploadManager
import app.sync2.UploadRepository
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateItemViewModel
import kotlin.coroutines.CoroutineContext

object CreateItemViewModelFactory : Function2<mk.b_2, jk.a_2, Any> {

    override fun invoke(scope: mk.b_2, params: jk.a_2): Any {
        // senderId is required: it is resolved through c with the named qualifier "senderId" and
        // cast to a non-null String.
        val senderIdQualifier = DispatcherQualifiers.namedQualifier(scope, "\$this\$viewModel", params, "it", "senderId")
        val senderId = scope.c(String::class, senderIdQualifier, null) as String
        val senderNameQualifier = sd.a_2.e("senderName")
        // senderName and timelineType go through d with nullable casts, so either can reach
        // CreateItemViewModel as null.
        val senderName = scope.d(String::class, senderNameQualifier, null) as String?
        val timelineInteractor = scope.c(TimelineInteractor::class, null, null) as TimelineInteractor
        val apiDispatcherQualifier = sd.a_2.e("ApiDispatcher")
        // Qualified "ApiDispatcher". The constructor takes it after errorStateHandler, so argument
        // order differs from resolution order.
        val apiDispatcher = scope.c(CoroutineContext::class, apiDispatcherQualifier, null) as CoroutineContext
        val chatRemoteSource = scope.c(ChatRemoteSource::class, null, null) as ChatRemoteSource
        val errorStateHandler = scope.c(ErrorStateHandler::class, null, null) as ErrorStateHandler
        val uploadManager = scope.c(UploadManager::class, null, null) as UploadManager
        val uploadRepository = scope.c(UploadRepository::class, null, null) as UploadRepository
        val valueProvider = scope.c(ValueProvider::class, null, null) as ValueProvider
        val translationsRepository = scope.c(TranslationsRepository::class, null, null) as TranslationsRepository
        val timelineTypeQualifier = sd.a_2.e("timelineType")
        val timelineType = scope.d(String::class, timelineTypeQualifier, null) as String?

        return CreateItemViewModel(
            senderId,
            senderName,
            timelineInteractor,
            errorStateHandler,
            apiDispatcher,
            uploadManager,
            uploadRepository,
            valueProvider,
            chatRemoteSource,
            translationsRepository,
            timelineType
        )
    }
}
