/*
 * Koin factory for CreateTimelineItemViewModel. It pulls the sender id, optional sender name,
 * optional timeline type, the ApiDispatcher coroutine context and several repositories and
 * managers from the scope, then passes them to the constructor by position. The parameter holder
 * goes unused.
 */
package app.timeline.createitem

import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.apps.ChatRemoteSource
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.async.ValueProvider
import app.repository.TranslationsRepository
import app.sync.UploadManager
import app.sync2.UploadRepository
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import kotlin.coroutines.CoroutineContext

object CreateItemViewModelFactory : Function2<Scope, ParametersHolder, CreateTimelineItemViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): CreateTimelineItemViewModel {
        val senderIdQualifier = named("senderId")
        // get throws if no String is defined under the senderId qualifier, so creating the view
        // model fails without it.
        val senderId = scope.get<String>(String::class, senderIdQualifier, null)
        val senderNameQualifier = named("senderName")
        // getOrNull yields null instead of throwing when nothing is defined under senderName. The
        // same holds for timelineType below, so both may reach the view model as null.
        val senderName = scope.getOrNull<String>(String::class, senderNameQualifier, null)
        val timelineInteractor = scope.get<TimelineInteractor>(TimelineInteractor::class, null, null)
        val apiDispatcherQualifier = named("ApiDispatcher")
        val apiDispatcher = scope.get<CoroutineContext>(CoroutineContext::class, apiDispatcherQualifier, null)
        val chatRemoteSource = scope.get<ChatRemoteSource>(ChatRemoteSource::class, null, null)
        val errorStateHandler = scope.get<ErrorStateHandler>(ErrorStateHandler::class, null, null)
        val uploadManager = scope.get<UploadManager>(UploadManager::class, null, null)
        val uploadRepository = scope.get<UploadRepository>(UploadRepository::class, null, null)
        val valueProvider = scope.get<ValueProvider>(ValueProvider::class, null, null)
        val translationsRepository = scope.get<TranslationsRepository>(TranslationsRepository::class, null, null)
        val timelineTypeQualifier = named("timelineType")
        val timelineType = scope.getOrNull<String>(String::class, timelineTypeQualifier, null)

        // Arguments are positional and follow a different order than the lookups above; for
        // example, apiDispatcher goes fifth and chatRemoteSource ninth. Reordering either list
        // without the other swaps dependencies of matching type.
        return CreateTimelineItemViewModel(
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
