package app.onboarding;

import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.c0_2;
import androidx.lifecycle.h0_2;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.Navigator;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingNavigation;
import com.quaranix.messenger.android.feature.onboard.OnBoardingStep;
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity;
import com.quaranix.messenger.android.io.model.SsoClientType;
import com.quaranix.messenger.android.io.model.receive.AuthProvider;
import com.quaranix.messenger.android.views.CoyoLoadingDialog;

import app.activity.BaseActivity;
import app.channel.ui.UiRunnable;
import app.databinding.OnboardingBinding;
import app.async.AppUtilsKt;
import chat.view.ViewUtils;

import kotlin.NoWhenBranchMatchedException;

/**
 * Handles four kinds of value from OnBoardingActivity, picked by type: 0 an OnBoardingStep, 1 an
 * OnBoardingNavigation, 2 a Boolean loading flag, and any other value an Integer.
 */
public final class OnBoardingObserver implements h0_2 {
  // Selects which observed value this instance handles.
  public final int type;
  public final OnBoardingActivity activity;

  public OnBoardingObserver(OnBoardingActivity onBoardingActivity, int i) {
    this.type = i;
    this.activity = onBoardingActivity;
  }

  @Override
  public final void d(Object obj) {
    int i = this.type;
    // Stays -1 for a null step, which falls to the default branch and does nothing more.
    int stepIndex = -1;
    switch (i) {
      case 0: {
        OnBoardingActivity onBoardingActivity = this.activity;
        OnBoardingStep onBoardingStep = (OnBoardingStep) obj;
        nf.i_2[] properties = OnBoardingActivity.delegatedProperties;
        // Every step emission, null included, hides the loading dialog before acting.
        onBoardingActivity.getLoadingDialog().hide();
        OnboardingBinding binding = (OnboardingBinding) onBoardingActivity.bindingDelegate.a(onBoardingActivity, OnBoardingActivity.delegatedProperties[0]);
        if (onBoardingStep != null) {
          // The cases below are values from the switch map, not raw ordinals, so reordering
          // OnBoardingStep does not change them.
          stepIndex = OnBoardingActivity.SwitchMaps.$SwitchMap$com$quaranix$messenger$android$feature$onboard$OnBoardingStep[onBoardingStep.ordinal()];
        }
        switch (stepIndex) {
          case 1: {
            c0_2 fragmentManager = onBoardingActivity.c0();
            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
            // Steps 2 and 3 use b and call d(null) before committing; this step uses j and skips
            // d(null).
            transaction.j(binding.fragmentContainer.getId(), new OnBoardingInitialFragment());
            transaction.e();
            onBoardingActivity.getViewModel().analytics.trackEvent("coyo_engage_screen_onboarding");
            return;
          }
          case 2: {
            c0_2 fragmentManager = onBoardingActivity.c0();
            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
            transaction.b(binding.fragmentContainer.getId(), new OnBoardingDomainFragment());
            transaction.d(null);
            transaction.e();
            return;
          }
          case 3: {
            c0_2 fragmentManager = onBoardingActivity.c0();
            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
            transaction.b(binding.fragmentContainer.getId(), new OnBoardingLoginFragment());
            transaction.d(null);
            transaction.e();
            return;
          }
          case 4: {
            // With no selected provider, openLoginUrl is called with null.
            AuthProvider provider = onBoardingActivity.getViewModel().selectedProvider.d();
            if (provider != null) {
              if (onBoardingActivity.getViewModel().isEngageClient()) {
                // Engage clients get the query parameter clientType set to the ENGAGE name on the
                // provider's login URL.
                onBoardingActivity.getAppFeature().openEngageLoginUrl(AppUtilsKt.appendQueryParam(provider.toLoginUrl(onBoardingActivity, onBoardingActivity.getPreferences().getDomain()), "clientType", SsoClientType.ENGAGE.name()));
                return;
              }
              Navigator appFeature = onBoardingActivity.getAppFeature();
              // Reads selectedProvider again instead of reusing provider, and passes null if it
              // has become null.
              AuthProvider currentProvider = onBoardingActivity.getViewModel().selectedProvider.d();
              appFeature.openLoginUrl(currentProvider != null ? currentProvider.toLoginUrl(onBoardingActivity, onBoardingActivity.getPreferences().getDomain()) : null);
              return;
            }
            onBoardingActivity.getAppFeature().openLoginUrl(null);
            return;
          }
          case 5: {
            Navigator appFeature = onBoardingActivity.getAppFeature();
            String str;
            if (appFeature.activity.getResources().getBoolean(R.bool.should_use_different_reset_password_link)) {
              str = appFeature.activity.getResources().getString(R.string.custom_reset_password_url);
            } else {
              str = "https://" + appFeature.preferences.getDomain() + "/f/reset";
            }
            appFeature.openUrl(str);
            onBoardingActivity.getViewModel().analytics.trackEvent("engage_reset_password_tap");
            return;
          }
          case 6: {
            c0_2 fragmentManager = onBoardingActivity.c0();
            // K() is read once. The loop then calls A K()+1 times, so K() = 2 gives 3 calls.
            int backStackCount = fragmentManager.K();
            // Pop the whole back stack before replacing the shown fragment.
            if (backStackCount >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    fragmentManager.A(fragmentManager.new n_2(null, -1, 1), false);
                    if (index == backStackCount) {
                        break;
                    } else {
                        index = next;
                    }
                }
            }
            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
            transaction.j(binding.fragmentContainer.getId(), new OnBoardingStartFragment());
            transaction.e();
            return;
          }
          case 7: {
            Navigator appFeature = onBoardingActivity.getAppFeature();
            // Starts the terms screen on top; this activity is not finished.
            Intent intent = new Intent(appFeature.activity, AcceptTermsActivity.class);
            appFeature.activity.startActivity(intent);
            return;
          }
          default:
            return;
        }
      }
      case 1: {
        OnBoardingActivity onBoardingActivity = this.activity;
        OnBoardingNavigation onBoardingNavigation = (OnBoardingNavigation) obj;
        nf.i_2[] properties = OnBoardingActivity.delegatedProperties;
        // A null value maps to -1 and, like 6, does nothing. Any other unmapped value throws
        // NoWhenBranchMatchedException.
        switch (onBoardingNavigation != null ? OnBoardingActivity.SwitchMaps.$SwitchMap$com$quaranix$messenger$android$feature$onboard$OnBoardingNavigation[onBoardingNavigation.ordinal()] : -1) {
          case -1:
          case 6:
            break;
          case 1:
            onBoardingActivity.getAppFeature().openUrl("https://" + onBoardingActivity.getViewModel().resolveHost(onBoardingActivity.getPreferences().getDomain()) + "/f/reset");
            break;
          case 2:
            onBoardingActivity.getAppFeature().openPrivacyPolicy();
            break;
          case 3: {
            OnboardingViewModel viewModel = onBoardingActivity.getViewModel();
            Resources resources = onBoardingActivity.getResources();
            // The resource store is updated with this activity's resources before home is opened.
            viewModel.resourceStore.update(resources);
            onBoardingActivity.getAppFeature().openHome();
            break;
          }
          case 4:
            onBoardingActivity.getAppFeature().openTerms();
            break;
          case 5:
            onBoardingActivity.getAppFeature().openHelp();
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        org.joda.time.format.b_2 formatter = ViewUtils.dateTimeFormatter;
        return;
      }
      case 2: {
        BaseActivity baseActivity = this.activity;
        Boolean bool = (Boolean) obj;
        nf.i_2[] properties = OnBoardingActivity.delegatedProperties;
        CoyoLoadingDialog loadingDialog = baseActivity.getLoadingDialog();
        // Unboxing means a null value throws NullPointerException here.
        if (bool.booleanValue()) {
            loadingDialog.show();
            return;
        } else {
            loadingDialog.hide();
            return;
        }
      }
      default: {
        OnBoardingActivity onBoardingActivity = this.activity;
        Integer num = (Integer) obj;
        nf.i_2[] properties = OnBoardingActivity.delegatedProperties;
        // The Integer, possibly null, is handed to UiRunnable and run on the UI thread.
        onBoardingActivity.runOnUiThread(new UiRunnable(num, onBoardingActivity));
        return;
      }
    }
  }
}
