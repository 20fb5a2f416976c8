/*
 * Click handler for the login fragment: type 0 starts password reset, and any other type goes
 * back. Reset hides the keyboard, sets the view model's step to RESET_PASSWORD and logs the tap.
 * Back passes the press to the hosting activity's onBackPressed.
 */
package app.onboarding;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaranix.messenger.android.feature.onboard.OnBoardingStep;

import chat.view.ViewUtils;

public final class ResetPasswordClickListener implements View.OnClickListener {

  // Selects which click action this instance performs.
  public final int type;
  public final OnBoardingLoginFragment fragment;

  public ResetPasswordClickListener(final OnBoardingLoginFragment fragment, final int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    switch (type) {
      case 0: {
        // The keyboard is hidden through the clicked view before the step changes.
        ViewUtils.hideKeyboard(v);
        fragment.getViewModel().getStep().setValue(OnBoardingStep.RESET_PASSWORD);
        fragment.getViewModel().getAnalytics().logEvent("engage_reset_password_tap");
        return;
      }
      default: {
        Fragment target = fragment;
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        target.requireActivity().onBackPressed();
        return;
      }
    }
  }

}
