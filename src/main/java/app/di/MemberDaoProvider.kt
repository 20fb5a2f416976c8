package app.di

import app.persistence.dao.MemberDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The member rows live in CoyoDatabase (the memory database holds no members).
 */
object MemberDaoProvider : (Scope, ParametersHolder) -> MemberDao {
    override fun invoke(scope: Scope, params: ParametersHolder): MemberDao {
        return scope.get<CoyoDatabase>().memberDao()
    }
}
