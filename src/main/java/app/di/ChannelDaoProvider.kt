package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelDaoProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // The DAO is returned typed as Any, so its concrete type is lost here.
        return p1.get<CoyoDatabase>().channelDao()
    }
}
