/*
 * Builds the scoped DocumentsAdapter from the fragment and the two named Boolean flags, so both
 * flags must be registered in the same Koin scope.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DocumentAppSettingsFactory: Function2<Scope, ParametersHolder, DocumentsAdapter> {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentsAdapter {
        return DocumentsAdapter(
            scope.get<DocumentsAppFragment>(),
            scope.get<Boolean>(named("documentAppRoot")),
            scope.get<Boolean>(named("documentAppShowAuthor")),
        )
    }
}
