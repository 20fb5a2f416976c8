package com.quaranix.messenger.android.feature.onboard

import android.os.Bundle
import app.activity.BaseActivity
import app.data.AppPreferences
import app.databinding.OnboardingBinding
import app.onboarding.OnBoardingObserver
import app.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the onboarding steps: welcome, domain, login, web login, password change and terms. The
 * fragments share this activity's OnboardingViewModel.
 */
class OnBoardingActivity : BaseActivity() {

    val viewModel: OnboardingViewModel by viewModel()
    lateinit var binding: OnboardingBinding

    val preferences: AppPreferences get() = settings

    // The login steps are shown before any app lock is set.
    override fun allowsAppLock(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.step.observe(this, OnBoardingObserver(this, 0))
        viewModel.updateState.observe(this, OnBoardingObserver(this, 1))
        viewModel.isSavingDomain.observe(this, OnBoardingObserver(this, 2))
        viewModel.errorMessageRes.observe(this, OnBoardingObserver(this, 3))
    }

    /** Back from the web login, logged in there: on to the terms or Home, as after the password login. */
    override fun onRestart() {
        super.onRestart()
        if (viewModel.step.value == OnBoardingStep.WEB_LOGIN && preferences.isLoggedIn()) {
            if (preferences.hasToAgreeTerms) viewModel.step.value = OnBoardingStep.AGREE_TOU
            else viewModel.navigation.value = OnBoardingNavigation.HOME
        }
    }
}
