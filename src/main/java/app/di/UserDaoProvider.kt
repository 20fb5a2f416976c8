/*
 * Supplies the UserDao by calling newColleagueDao() on the scope's CoyoDatabase. Like
 * ChannelDaoProvider, it keeps no state and exposes one shared INSTANCE.
 */
package app.di

import app.persistence.dao.UserDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserDaoProvider : Lambda<UserDao>(2), Function2<Scope, ParametersHolder, UserDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserDao =
        scope.get<CoyoDatabase>().newColleagueDao()

    companion object {
        @JvmField
        val INSTANCE = UserDaoProvider()
    }
}
