/*
 * Koin factory for a ContactPresenter on the create-item screen. It looks up the activity twice
 * under the same key, a DbExecutor executor, a DbDispatcher coroutine context, the contact DAO and
 * repository, preferences and the image loader, then passes them to the constructor by position.
 * The parameter holder goes unused.
 */
package app.timeline.createitem

import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.mentions.ContactPresenter
import app.persistence.dao.ContactDao
import app.sync2.ContactRepository
import app.data.AppPreferences
import app.image.ImageLoader
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

object TimelinePresenterFactory : Function2<Scope, ParametersHolder, ContactPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): ContactPresenter {
        val imageLoader = scope.get<ImageLoader>(ImageLoader::class)
        val activity = scope.get<CreateTimelineItemActivity>(CreateTimelineItemActivity::class, null, null)
        // This lookup uses the same key as the line above. The two results fill the first two
        // constructor slots.
        val activityForContext = scope.get<CreateTimelineItemActivity>(CreateTimelineItemActivity::class, null, null)
        val executorQualifier = named("DbExecutor")
        val executor = scope.get<Executor>(Executor::class, executorQualifier, null)
        val dbDispatcherQualifier = named("DbDispatcher")
        // Despite the variable's name, this looks up the coroutine context qualified DbDispatcher.
        val apiDispatcher = scope.get<CoroutineContext>(CoroutineContext::class, dbDispatcherQualifier, null)
        val contactDao = scope.get<ContactDao>(ContactDao::class, null, null)
        val contactRepository = scope.get<ContactRepository>(ContactRepository::class, null, null)
        val appPreferences = scope.get<AppPreferences>(AppPreferences::class, null, null)

        // Order matters here: imageLoader is looked up first but goes last, and activityForContext
        // comes before activity.
        return ContactPresenter(
            activityForContext,
            activity,
            executor,
            apiDispatcher,
            contactDao,
            contactRepository,
            appPreferences,
            imageLoader
        )
    }
}
