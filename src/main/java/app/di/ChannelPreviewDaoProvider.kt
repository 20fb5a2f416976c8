/*
 * Hands Koin a ChannelPreviewDao by resolving the CoyoDatabase from the scope and calling its
 * accessor. The DAO therefore comes from whichever database definition the scope resolves.
 */
package app.di

import app.persistence.dao.ChannelPreviewDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChannelPreviewDaoProvider : Lambda<ChannelPreviewDao>(2), Function2<Scope, ParametersHolder, ChannelPreviewDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChannelPreviewDao =
        scope.get<CoyoDatabase>().channelPreviewDao()

    companion object {
        @JvmField
        val INSTANCE = ChannelPreviewDaoProvider()
    }
}
