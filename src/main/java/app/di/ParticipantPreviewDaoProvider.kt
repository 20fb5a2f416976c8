/*
 * Hands Koin a ParticipantPreviewDao by resolving the CoyoDatabase from the scope and calling its
 * accessor. The DAO is therefore tied to whichever database definition the scope resolves.
 */
package app.di

import app.persistence.dao.ParticipantPreviewDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ParticipantPreviewDaoProvider : Lambda<ParticipantPreviewDao>(2), Function2<Scope, ParametersHolder, ParticipantPreviewDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): ParticipantPreviewDao =
        scope.get<CoyoDatabase>().participantPreviewDao()

    companion object {
        @JvmField
        val INSTANCE = ParticipantPreviewDaoProvider()
    }
}
