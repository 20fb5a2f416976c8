package com.quaranix.messenger.android.feature.onboard

/**
 * Where the onboarding flow leaves to. branch is the case OnBoardingObserver runs for it; 6 does
 * nothing.
 */
enum class OnBoardingNavigation(val branch: Int) {
    NONE(6),
    RESET_PASSWORD(1),
    PRIVACY_POLICY(2),
    HOME(3),
    TERMS(4),
    HELP(5),
    APP_UPDATE(6)
}
