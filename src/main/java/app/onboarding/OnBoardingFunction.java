/*
 * RxJava mapping steps for the onboarding view model's chain, chosen by type. Type 0 always calls
 * registerDeviceIfNeeded. Type 1 registers only when the "key_device_registered" preference is
 * false. Any other type calls isMessagingEnabled, drops its result, and returns the contacts
 * interactor's updateAllMembers.
 */
package app.onboarding;

import java.util.List;

public final class OnBoardingFunction implements io.reactivex.functions.Function<Object, Object> {
  // Selects which mapping this instance performs.
  public final int type;
  public final OnboardingViewModel viewModel;

  public OnBoardingFunction(OnboardingViewModel onboardingViewModel, int i) {
    this.type = i;
    this.viewModel = onboardingViewModel;
  }

  @Override
  public final Object apply(Object obj) {
    int i = this.type;
    if (i == 0) {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      return onboardingViewModel.registerDeviceIfNeeded();
    } else if (i == 1) {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      // The list is cast, but its contents are not used; only the registration flag decides the
      // result.
      List list = (List) obj;
      // A missing preference reads as false, so a device with no stored flag takes the
      // registration path.
      if (!onboardingViewModel.getSharedPrefs().getPrefs().getBoolean("key_device_registered", false).get()) {
        return onboardingViewModel.registerDeviceIfNeeded();
      }
      // When already registered, emits Unit through Single.just instead of registering again.
      return io.reactivex.Single.just(kotlin.Unit.INSTANCE);
    } else {
      OnboardingViewModel onboardingViewModel = this.viewModel;
      onboardingViewModel.isMessagingEnabled();
      return onboardingViewModel.getContactsInteractor().updateAllMembers();
    }
  }
}
