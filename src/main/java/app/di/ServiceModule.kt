package app.di

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.channel.details.AttachmentOpener
import com.quaranix.messenger.android.feature.Navigator
import kotlin.coroutines.CoroutineContext
import main.MainController
import app.analytics.UrlNavigator
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.data.AppPreferences as Preferences

val ServiceModule = module {
    factory<AttachmentOpener>(definition = UseCaseFactory)
    factory<Navigator>(definition = ActivityFeatureFactory)
    factory<UrlNavigator>(definition = PresenterFactory)
    // As a factory, this returns the manager of the activity passed in on each lookup.
    // Every lookup must supply a FragmentActivity.
    factory<FragmentManager> { (activity: FragmentActivity) -> activity.supportFragmentManager }
    single<MainController> {
        MainController(
                get<CoroutineContext>(named("MainDispatcher")),
                get<Preferences>()
        )
    }
}
