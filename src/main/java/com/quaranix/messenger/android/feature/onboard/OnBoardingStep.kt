package com.quaranix.messenger.android.feature.onboard

/**
 * The steps of the onboarding flow, in the order OnBoardingObserver handles them.
 */
enum class OnBoardingStep {
    WELCOME,
    DOMAIN,
    USERNAME_PASSWORD,
    WEB_LOGIN,
    RESET_PASSWORD,
    ENFORCE_PASSWORD_CHANGE,
    AGREE_TOU
}
