package app.documents

import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SenderIdExtra: Function2<Scope, DefinitionParameters, String> {
    override fun invoke(scope: Scope, params: DefinitionParameters): String {
        // A missing extra yields an empty string, never null.
        return scope.get<DocumentsAppActivity>().intent.getStringExtra("senderId") ?: ""
    }
}
