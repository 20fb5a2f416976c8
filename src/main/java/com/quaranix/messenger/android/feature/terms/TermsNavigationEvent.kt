package com.quaranix.messenger.android.feature.terms

/**
 * What the terms screen does next: stay and show the terms, go home after accepting, or back to
 * onboarding after declining.
 */
enum class TermsNavigationEvent {
    ACCEPT_TERMS,
    HOME,
    ONBOARDING
}
