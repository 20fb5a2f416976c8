package app.onboarding

import app.repository.DefaultTranslationsRepository
import app.repository.TranslationsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the translations repository from the Android context of the given scope.
 */
object OnBoardingRepositoryFactory : (Scope, ParametersHolder) -> TranslationsRepository {
    override fun invoke(single: Scope, it: ParametersHolder): TranslationsRepository {
        return DefaultTranslationsRepository(single.androidContext())
    }
}
