package app.onboarding;

import com.quaranix.messenger.android.feature.onboard.OnBoardingStep;
import com.quaranix.messenger.android.feature.onboard.OnBoardingNavigation;

/**
 * type 0 runs after a successful login. Any other type passes the Throwable to handleLoginError.
 */
public final class OnBoardingConsumer implements ud.d_2 {
  // Selects whether this instance handles a result or an error.
  public final int type;
  public final OnboardingViewModel viewModel;

  public OnBoardingConsumer(OnboardingViewModel onboardingViewModel, int i) {
    this.type = i;
    this.viewModel = onboardingViewModel;
  }

  @Override
  public final void d(Object obj) {
    int i = this.type;
    if (i == 0) {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      te.r_2 unit = (te.r_2) obj;
      // The logged-out flag is cleared and sync and settings refresh are started before any
      // navigation is chosen.
      onboardingViewModel.sharedPrefs.setLoggedOut(false);
      onboardingViewModel.modelSyncer.sync();
      onboardingViewModel.settingsManager.refresh();
      // Only when terms are both enabled and require acceptance does the user go to AGREE_TOU;
      // otherwise straight to HOME.
      if (onboardingViewModel.sharedPrefs.isTermsOfUseEnabled() && onboardingViewModel.sharedPrefs.isTermsOfUseAcceptanceRequired()) {
        onboardingViewModel.step.j(OnBoardingStep.AGREE_TOU);
        return;
      }
      onboardingViewModel.navigation.j(OnBoardingNavigation.HOME);
    } else {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      Throwable th = (Throwable) obj;
      onboardingViewModel.handleLoginError(th);
    }
  }
}
