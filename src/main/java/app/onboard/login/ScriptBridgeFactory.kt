package app.onboard.login

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginJsBridge
import com.squareup.moshi.Moshi
import app.data.AppPreferences

object ScriptBridgeFactory : Function2<mk.b_2, jk.a_2, WebLoginJsBridge> {

    /**
     * The bridge decodes messages into ScriptMessage using the scope's Moshi instance.
     */
    override fun invoke(scope: mk.b_2, params: jk.a_2): WebLoginJsBridge =
        WebLoginJsBridge(
            scope.c(AppPreferences::class, null, null) as AppPreferences,
            (scope.c(Moshi::class, null, null) as Moshi).adapter<ScriptMessage>(
                ScriptMessage::class.java
            )
        )
}
