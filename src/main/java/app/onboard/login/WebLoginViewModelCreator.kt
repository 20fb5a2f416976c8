package app.onboard.login

import android.webkit.CookieManager
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import app.config.ErrorStateHandler
import app.apps.ContactsInteractor
import app.data.AppPreferences
import sync.ModelSyncer
import app.sync.PermissionManager
import sync.SettingsManager

/**
 * Builds WebLoginViewModel from the scope. `params` is never read.
 */
object WebLoginViewModelCreator : Function2<mk.b_2, jk.a_2, WebLoginViewModel> {

    /**
     * Both schedulers share type od.n_2 and differ only by qualifier, so a swapped argument order
     * still compiles. Keep it matched to the constructor. CookieManager is the platform singleton,
     * not a scope lookup.
     */
    override fun invoke(scope: mk.b_2, params: jk.a_2): WebLoginViewModel =
        WebLoginViewModel(
            scope.c(AppPreferences::class, null, null) as AppPreferences,
            scope.c(
                od.n_2::class,
                sd.a_2.e("MainScheduler"),
                null
            ) as od.n_2,
            scope.c(
                od.n_2::class,
                sd.a_2.e("ApiScheduler"),
                null
            ) as od.n_2,
            scope.c(CoyoApiInterface::class, null, null) as CoyoApiInterface,
            scope.c(OnboardApiInterface::class, null, null) as OnboardApiInterface,
            scope.c(ContactsInteractor::class, null, null) as ContactsInteractor,
            scope.c(ModelSyncer::class, null, null) as ModelSyncer,
            scope.c(SettingsManager::class, null, null) as SettingsManager,
            scope.c(PermissionManager::class, null, null) as PermissionManager,
            scope.c(ErrorStateHandler::class, null, null) as ErrorStateHandler,
            CookieManager.getInstance()
        )
}
