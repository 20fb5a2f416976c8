package app.onboarding;

import java.util.List;

/**
 * type 0 always tries device registration. Type 1 registers only when the device is not yet
 * registered. Any other type updates all members.
 */
public final class OnBoardingFunction implements ud.f_2 {
  // Selects which mapping this instance performs.
  public final int type;
  public final OnboardingViewModel viewModel;

  public OnBoardingFunction(OnboardingViewModel onboardingViewModel, int i) {
    this.type = i;
    this.viewModel = onboardingViewModel;
  }

  @Override
  public final Object d(Object obj) {
    int i = this.type;
    if (i == 0) {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      te.r_2 unit = (te.r_2) obj;
      return onboardingViewModel.registerDeviceIfNeeded();
    } else if (i == 1) {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      List list = (List) obj;
      // The incoming list is not read; only the registration flag decides.
      if (!onboardingViewModel.sharedPrefs.isDeviceRegistered()) {
        return onboardingViewModel.registerDeviceIfNeeded();
      }
      te.r_2 unit = te.r_2.a;
      // When already registered, emits Unit through ee.f_2 instead of registering again.
      ee.f_2 just = new ee.f_2<>(unit);
      return just;
    } else {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      te.r_2 unit = (te.r_2) obj;
      onboardingViewModel.isMessagingEnabled();
      return onboardingViewModel.peopleInteractor.updateAllMembers();
    }
  }
}
