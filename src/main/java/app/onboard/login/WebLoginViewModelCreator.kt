package app.onboard.login

import android.webkit.CookieManager
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import app.config.ErrorStateHandler
import app.apps.ContactsInteractor
import app.data.AppPreferences
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsManager

/**
 * Builds WebLoginViewModel from the scope. `params` is never read.
 */
object WebLoginViewModelCreator : Function2<Scope, ParametersHolder, WebLoginViewModel> {

    /**
     * Both schedulers share type Scheduler and differ only by qualifier, so a swapped argument order
     * still compiles. Keep it matched to the constructor. CookieManager is the platform singleton,
     * not a scope lookup.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): WebLoginViewModel =
        WebLoginViewModel(
            scope.get<AppPreferences>(),
            scope.get<Scheduler>(named("MainScheduler")),
            scope.get<Scheduler>(named("ApiScheduler")),
            scope.get<CoyoApiInterface>(),
            scope.get<OnboardApiInterface>(),
            scope.get<ContactsInteractor>(),
            scope.get<ModelSyncer>(),
            scope.get<SettingsManager>(),
            scope.get<PermissionManager>(),
            scope.get<ErrorStateHandler>(),
            CookieManager.getInstance()
        )
}
