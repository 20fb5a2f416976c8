/*
 * Builds a DocumentsAppRepository for Koin from three dependencies resolved by type from the
 * scope, ignoring passed parameters.
 */
package app.documents

import app.repository.DocumentsAppRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DocumentsRepositoryFactory : Function2<Scope, ParametersHolder, DocumentsAppRepository> {

    override fun invoke(scope: Scope, handler: ParametersHolder): DocumentsAppRepository =
        DocumentsAppRepository(scope.get(), scope.get(), scope.get())
}
