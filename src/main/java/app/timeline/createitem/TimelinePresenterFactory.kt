package app.timeline.createitem

import app.di.ScopedResolverHelper
import app.mentions.ContactPresenter
import app.persistence.dao.ContactDao
import app.sync2.ContactRepository
import app.data.AppPreferences
import app.image.ImageLoader
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

object TimelinePresenterFactory : Function2<mk.b_2, jk.a_2, Any> {

    override fun invoke(scope: mk.b_2, params: jk.a_2): Any {
        // ImageLoader comes through resolveScoped; every other dependency comes straight from
        // scope.c.
        val imageLoader = ScopedResolverHelper.resolveScoped(scope, "\$this\$scoped", params, "it", ImageLoader::class.java, null, null) as ImageLoader
        // The same activity type is resolved twice, and the second result is passed first to
        // ContactPresenter.
        val activity = scope.c(CreateTimelineItemActivity::class, null, null) as CreateTimelineItemActivity
        val activityForContext = scope.c(CreateTimelineItemActivity::class, null, null) as CreateTimelineItemActivity
        // Only the Executor qualified "DbExecutor" is requested; an unqualified Executor is never
        // looked up.
        val executorQualifier = sd.a_2.e("DbExecutor")
        val executor = scope.c(Executor::class, executorQualifier, null) as Executor
        val dbDispatcherQualifier = sd.a_2.e("DbDispatcher")
        // Resolved with the "DbDispatcher" qualifier, despite the variable's name.
        val apiDispatcher = scope.c(CoroutineContext::class, dbDispatcherQualifier, null) as CoroutineContext
        val contactDao = scope.c(ContactDao::class, null, null) as ContactDao
        val contactRepository = scope.c(ContactRepository::class, null, null) as ContactRepository
        val appPreferences = scope.c(AppPreferences::class, null, null) as AppPreferences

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
