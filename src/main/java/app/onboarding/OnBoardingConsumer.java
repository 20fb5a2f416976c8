/*
 * RxJava consumer that ends a login attempt for the onboarding view model: type 0 takes a success
 * value and any other type takes a Throwable. On success it marks the user logged in and starts a
 * sync and a settings update. It then moves to the AGREE_TOU step when terms must still be agreed,
 * and navigates HOME otherwise. Errors go to handleError.
 */
package app.onboarding;

import com.quaranix.messenger.android.feature.onboard.OnBoardingStep;
import com.quaranix.messenger.android.feature.onboard.OnBoardingNavigation;

public final class OnBoardingConsumer implements io.reactivex.functions.Consumer<Object> {
  // Selects whether this instance handles a result or an error.
  public final int type;
  public final OnboardingViewModel viewModel;

  public OnBoardingConsumer(OnboardingViewModel onboardingViewModel, int i) {
    this.type = i;
    this.viewModel = onboardingViewModel;
  }

  @Override
  public final void accept(Object obj) {
    int i = this.type;
    // The success value itself is never read; only the side effects below run.
    if (i == 0) {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      onboardingViewModel.getSharedPrefs().setLoggedIn(true);
      onboardingViewModel.getModelSyncer().requestSync();
      onboardingViewModel.getSettingsManager().updateSettings();
      // The terms check comes after login, sync and settings have been started, so both AGREE_TOU
      // and HOME begin from the same logged-in state.
      if (onboardingViewModel.getSharedPrefs().getHasToAgreeTerms()) {
        onboardingViewModel.getStep().setValue(OnBoardingStep.AGREE_TOU);
        return;
      }
      onboardingViewModel.getNavigation().setValue(OnBoardingNavigation.HOME);
    } else {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      Throwable th = (Throwable) obj;
      onboardingViewModel.handleError(th);
    }
  }
}
