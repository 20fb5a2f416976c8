package app.onboarding

import app.repository.TranslationsRepository
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module for onboarding. The loading dialog is scoped to OnBoardingActivity, so all lookups
 * within one activity scope share a single dialog. The four fragment scopes declare no
 * definitions. The adapter takes its callback from the call's parameters and its translations from
 * the container.
 */
val OnBoardingModule = module {
    scope<OnBoardingActivity> {
        scoped<CoyoLoadingDialog>(definition = LoadingDialogFactory)
    }
    scope<OnBoardingInitialFragment> {}
    scope<OnBoardingLoginFragment> {}
    scope<ChangePasswordFragment> {}
    scope<OnBoardingDomainFragment> {}

    viewModel<OnboardingViewModel>(definition = OnBoardingViewModelDefinition)

    factory { params -> AuthProviderAdapter(params.get(), get()) }

    // Declared as single, so one translations repository is shared across the app once it has been
    // created.
    single<TranslationsRepository>(definition = OnBoardingRepositoryFactory)
}
