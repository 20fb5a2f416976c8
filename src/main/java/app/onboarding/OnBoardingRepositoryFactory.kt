/*
 * Koin definition that builds the app-wide translations repository. It wires in the Android
 * context, the translation DAO from the database and the API interface, all resolved from the
 * given scope, and it ignores the definition parameters.
 */
package app.onboarding

import app.repository.DefaultTranslationsRepository
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object OnBoardingRepositoryFactory : (Scope, DefinitionParameters) -> TranslationsRepository {
    override fun invoke(single: Scope, it: DefinitionParameters): TranslationsRepository {
        return DefaultTranslationsRepository(
                single.androidContext(),
                single.get<CoyoDatabase>().translationDao(),
                single.get<CoyoApiInterface>()
        )
    }
}
