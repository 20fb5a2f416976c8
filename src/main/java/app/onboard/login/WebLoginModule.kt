/*
 * Koin definitions for the web login screen, which resolve only inside a WebLoginActivity scope: a
 * view model, plus factories that build a new layout, script bridge or WebView client on each
 * request.
 */
package app.onboard.login

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginJsBridge
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val WebLoginModule = module {
    scope<WebLoginActivity> {
        viewModel<WebLoginViewModel>(definition = WebLoginViewModelCreator)

        factory<WebLoginLayout>(definition = UiFactory)

        factory<WebLoginJsBridge>(definition = ScriptBridgeFactory)

        // The client's four dependencies are resolved from the container with get().
        factory {
            CoyoWebViewClient(
                sharedPrefsStorage = get(),
                coyoDatabase = get(),
                fileTransferManager = get(),
                syncMarkerDao = get()
            )
        }
    }
}
