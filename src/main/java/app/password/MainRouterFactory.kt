/*
 * Builds a MainRouter for the password fragment's scope, taking the activity and navigator from
 * the fragment and the notification payload from its arguments (null when absent). The cast throws
 * if the activity is missing or not a BaseActivity, and the other arguments resolve by type.
 */
package app.password

import app.activity.BaseActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainRouterFactory : (Scope, ParametersHolder) -> MainRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainRouter {

        val fragment = scope.get<PasswordFragment>()

        return MainRouter(
            fragment.activity as BaseActivity,
            fragment.navigator,
            scope.get(),
            scope.get(),
            fragment.arguments?.getSerializable("key_notification_payload") as FirebasePayload?,
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
