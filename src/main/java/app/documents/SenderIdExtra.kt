/*
 * Reads the sender id for the activity scope from the activity's intent extras, or an empty string
 * if it is missing.
 */
package app.documents

import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SenderIdExtra: Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        return scope.get<DocumentsAppActivity>().intent.getStringExtra("senderId") ?: ""
    }
}
