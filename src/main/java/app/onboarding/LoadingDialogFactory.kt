/*
 * Koin definition that builds the loading dialog from the OnBoardingActivity in the current scope,
 * passing the activity both directly and wrapped in a WeakReference. The parameters are ignored.
 */
package app.onboarding

import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoadingDialogFactory : (Scope, ParametersHolder) -> CoyoLoadingDialog {
    override fun invoke(scope: Scope, it: ParametersHolder): CoyoLoadingDialog {
        val activity = scope.get<OnBoardingActivity>()
        return CoyoLoadingDialog(activity, WeakReference(activity))
    }
}
