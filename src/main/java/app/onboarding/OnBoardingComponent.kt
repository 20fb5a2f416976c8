package app.onboarding

import org.koin.core.component.KoinComponent

/** The onboarding's handle on the app's Koin graph; OnBoardingFactoryDefinition makes a new one per request. */
class OnBoardingComponent : KoinComponent
