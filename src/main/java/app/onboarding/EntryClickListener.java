/*
 * Handles clicks on the onboarding entry screen. Type 0 starts with a domain, and any other type
 * opens the privacy policy. For type 0, the domain comes from a string resource, or else from the
 * restricted tenant url stored in shared preferences. A non-blank domain is saved through the view
 * model, together with the cache directory and a FadeInHandler for errors. A blank domain moves
 * the step to DOMAIN, so the user enters it by hand.
 */
package app.onboarding;

import android.view.View;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.onboard.OnBoardingStep;
import com.quaranix.messenger.android.feature.onboard.OnBoardingNavigation;

import java.io.File;

public final class EntryClickListener implements View.OnClickListener {

  // Selects which click action this instance performs.
  public final int type;
  public final OnBoardingInitialFragment fragment;

  public EntryClickListener(final OnBoardingInitialFragment fragment, final int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    switch (type) {
      case 0: {
        final OnboardingViewModel viewModel = fragment.getViewModel();
        String domain = fragment.getString(R.string.coyo_instance_url);
        final File cacheDir = fragment.requireContext().getCacheDir();
        final FadeInHandler errorCallback = new FadeInHandler(fragment);
        // A null resource string becomes "", so the length check and the preference fallback below
        // still run.
        if (domain == null) {
          domain = "";
        }
        // Fall back to the tenant url restricted by configuration.
        if (domain.length() == 0) {
          Object tenantUrl = viewModel.getSharedPrefs().getPrefs().getString("key_restriction_tenant_url", "").get();
          domain = (String) tenantUrl;
        }
        // isBlank also treats whitespace-only text as missing; for example, " " leads to the
        // DOMAIN step rather than a save.
        if (!kotlin.text.StringsKt.isBlank(domain)) {
          viewModel.saveDomain(domain, cacheDir, errorCallback);
        } else {
          viewModel.getStep().setValue(OnBoardingStep.DOMAIN);
        }
        return;
      }
      default: {
        fragment.getViewModel().getNavigation().setValue(OnBoardingNavigation.PRIVACY_POLICY);
        return;
      }
    }
  }
}
