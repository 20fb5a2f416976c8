/*
 * Koin definition that builds OnboardingViewModel from dependencies resolved in the given scope,
 * most by type alone and two by qualifier.
 */
package app.onboarding

import android.webkit.WebStorage
import app.apps.AuthInteractor
import app.apps.ContactsInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.notify.AnalyticsTracker
import app.analytics.FeatureManager
import app.repository.TranslationsRepository
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsManager
import app.util.StringProvider
import org.koin.android.ext.koin.androidContext
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.qualifier.named

/**
 * Builds OnboardingViewModel from the scope, and params are never read. The arguments must stay in
 * the constructor's order.
 */
object OnBoardingViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {

    /**
     * Each scope.get throws if Koin has no matching definition, so every one of these types must
     * be declared in a loaded module. Scheduler is looked up under "MainScheduler" and
     * CoroutineContext under "DbDispatcher"; an unqualified lookup would hit another definition or
     * none. StringProvider is the only argument built here rather than resolved: it wraps
     * androidContext's getString as a function reference.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): OnboardingViewModel {
        return OnboardingViewModel(
            scope.get<AppPreferences>(null, null),
            scope.get<AuthInteractor>(null, null),
            scope.get<ContactsInteractor>(null, null),
            scope.get<CoyoApiInterface>(null, null),
            scope.get<Scheduler>(named("MainScheduler"), null),
            scope.get<WebStorage>(null, null),
            scope.get<SettingsManager>(null, null),
            scope.get<ErrorStateHandler>(null, null),
            scope.get<CoyoMemoryDatabase>(null, null),
            scope.get<CoyoDatabase>(null, null),
            scope.get<CoroutineContext>(named("DbDispatcher"), null),
            scope.get<ModelSyncer>(null, null),
            scope.get<AnalyticsTracker>(null, null),
            scope.get<PermissionManager>(null, null),
            scope.get<FeatureManager>(null, null),
            scope.get<TranslationsRepository>(null, null),
            StringProvider(scope.androidContext()::getString)
        )
    }
}
