/*
 * Koin definition for the search repository: resolves the API interface from the scope and wraps
 * it in a GlobalSearchRepositoryImpl, exposed as an EntityListSource.
 */
package app.globalsearch

import app.repository.EntityListSource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import globalsearch.GlobalSearchRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiServiceDefinition : Function2<Scope, ParametersHolder, EntityListSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): GlobalSearchRepositoryImpl = scope.run {
        val api: CoyoApiInterface = get(CoyoApiInterface::class)
        GlobalSearchRepositoryImpl(api)
    }
}
