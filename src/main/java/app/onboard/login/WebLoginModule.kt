package app.onboard.login

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val WebLoginModule = module {
    scope<WebLoginActivity> {
        viewModel(definition = WebLoginViewModelCreator)

        factory(definition = UiFactory)

        factory(definition = ScriptBridgeFactory)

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
