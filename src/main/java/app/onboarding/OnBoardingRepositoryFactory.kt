package app.onboarding

import app.repository.DefaultTranslationsRepository
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the translations repository from the Android context, the database's translation DAO and
 * the API interface, all resolved from the given scope.
 */
object OnBoardingRepositoryFactory : (Scope, ParametersHolder) -> TranslationsRepository {
    override fun invoke(single: Scope, it: ParametersHolder): TranslationsRepository {
        return DefaultTranslationsRepository(
                single.androidContext(),
                single.get<CoyoDatabase>(),
                single.get<CoyoApiInterface>()
        )
    }
}
