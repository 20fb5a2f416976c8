/*
 * Resolves five dependencies from the scope and passes them, in constructor order, to a new
 * AnalyticsEventRepository; the parameters are not read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.repository.AnalyticsEventRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import app.config.ErrorStateHandler as CoyoErrorState
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.data.AppPreferences as CoyoPreferenceStore
import kotlin.coroutines.CoroutineContext

object ApiRepositoryFactory : Function2<Scope, ParametersHolder, AnalyticsEventRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsEventRepository {
        // The CoroutineContext needs the qualifier named("ApiDispatcher"), and an unqualified
        // registration does not match. Koin's get throws when no definition fits.
        return AnalyticsEventRepository(
            p1.get<CoroutineContext>(named("ApiDispatcher")),
            p1.get<CoyoDatabase>(),
            p1.get<CoyoPreferenceStore>(),
            p1.get<CoyoErrorState>(),
            p1.get<CoyoApiInterface>()
        )
    }
}
