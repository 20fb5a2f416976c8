/*
 * Supplies the ChannelDao by asking the scope's CoyoDatabase for channelDao(). The class holds no
 * state, so its companion's shared INSTANCE can serve every lookup.
 */
package app.di

import app.persistence.dao.ChannelDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChannelDaoProvider : Lambda<ChannelDao>(2), Function2<Scope, ParametersHolder, ChannelDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChannelDao =
        scope.get<CoyoDatabase>().channelDao()

    companion object {
        @JvmField
        val INSTANCE = ChannelDaoProvider()
    }
}
