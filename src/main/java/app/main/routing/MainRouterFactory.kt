/*
 * Koin definition that assembles a MainRouter for the MainActivity passed as its first parameter
 * and pulls the other collaborators from the container.
 */
package app.main.routing

import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.lock.AppLockTimeOutDelegate
import app.persistence.dao.OfflineDao
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.koin.core.definition.Definition
import org.koin.core.parameter.parametersOf

/**
 * The payload is resolved with the same activity as its parameter, so its intent extras are read.
 * getOrNull lets the router get null when the intent has no extras.
 */
val MainRouterFactory: Definition<MainRouter> = { (activity: MainActivity) ->
    val navigator = activity.getNavigator()
    val channelsRepository = get<ChannelsRepository>()
    val sharedPrefsStorage = get<AppPreferences>()
    val payload = getOrNull<FirebasePayload> { parametersOf(activity) }
    val errorStateHandler = get<ErrorStateHandler>()
    val dao = get<OfflineDao>()
    val appLockTimeOutDelegate = get<AppLockTimeOutDelegate>()

    MainRouter(
        activity,
        navigator,
        channelsRepository,
        sharedPrefsStorage,
        payload,
        errorStateHandler,
        dao,
        appLockTimeOutDelegate
    )
}
