package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The return type is Any, so the bound type comes from the module declaration, not from here.
 */
object MemberDaoProvider : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return scope.get<CoyoMemoryDatabase>().memberDao()
    }
}
