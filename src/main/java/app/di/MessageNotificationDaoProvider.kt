/*
 * Hands Koin a MessageNotificationDao by resolving the CoyoDatabase from the scope and calling its
 * accessor. The DAO is therefore tied to whichever database definition the scope resolves.
 */
package app.di

import app.persistence.dao.MessageNotificationDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageNotificationDaoProvider : Lambda<MessageNotificationDao>(2), Function2<Scope, ParametersHolder, MessageNotificationDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageNotificationDao =
        scope.get<CoyoDatabase>().messageNotificationDao()

    companion object {
        @JvmField
        val INSTANCE = MessageNotificationDaoProvider()
    }
}
