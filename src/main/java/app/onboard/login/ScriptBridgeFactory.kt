/*
 * A Koin factory that builds a WebLoginJsBridge from the scope's AppPreferences and a Moshi
 * adapter for ScriptMessage; it ignores the parameters holder.
 */
package app.onboard.login

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginJsBridge
import com.squareup.moshi.Moshi
import app.data.AppPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScriptBridgeFactory : Function2<Scope, ParametersHolder, WebLoginJsBridge> {

    override fun invoke(scope: Scope, params: ParametersHolder): WebLoginJsBridge =
        WebLoginJsBridge(
            scope.get<AppPreferences>(),
            (scope.get<Moshi>()).adapter<ScriptMessage>(
                ScriptMessage::class.java
            )
        )
}
