/*
 * LiveData observer for the onboarding activity, with type choosing which stream it handles. Type
 * 0 maps an OnBoardingStep to a screen: it swaps the fragment in the container, opens a login,
 * reset-password or terms screen, or clears the back stack and shows the change-password fragment.
 * Type 1 turns an OnBoardingNavigation branch into an app-level action through the activity's
 * Navigator. Type 2 shows or hides the loading dialog from a Boolean. Any other type passes an
 * Integer to a UiRunnable run on the UI thread.
 */
package app.onboarding;

import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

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
import app.databinding.OnboardingBinding;
import app.async.AppUtilsKtKt;
import chat.view.ViewUtils;

import kotlin.NoWhenBranchMatchedException;

public final class OnBoardingObserver implements Observer<Object> {
  // Selects which observed value this instance handles.
  public final int type;
  public final OnBoardingActivity activity;

  public OnBoardingObserver(OnBoardingActivity onBoardingActivity, int i) {
    this.type = i;
    this.activity = onBoardingActivity;
  }

  @Override
  public final void onChanged(Object obj) {
    int i = this.type;
    // -1 stands for a null step, which reaches the inner default and does nothing.
    int stepIndex = -1;
    switch (i) {
      case 0: {
        OnBoardingActivity onBoardingActivity = this.activity;
        OnBoardingStep onBoardingStep = (OnBoardingStep) obj;
        // The dialog is hidden before the step is examined, so every step change, including a null
        // one, ends a pending loading state.
        onBoardingActivity.getLoadingDialog().hide();
        OnboardingBinding binding = onBoardingActivity.getBinding();
        if (onBoardingStep != null) {
          // Adding one to the ordinal keeps -1 free for null; for example, ordinal 1 gives case 2,
          // which shows the domain fragment.
          stepIndex = onBoardingStep.ordinal() + 1;
        }
        switch (stepIndex) {
          case 1: {
            FragmentManager fragmentManager = onBoardingActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Steps 2 and 3 also replace the shown step, and add it to the back stack; this step
            // does not.
            transaction.replace(binding.fragmentContainer.getId(), new OnBoardingInitialFragment());
            transaction.commit();
            // The onboarding screen event is logged only for this first step.
            onBoardingActivity.getViewModel().getAnalytics().logEvent("coyo_engage_screen_onboarding");
            return;
          }
          case 2: {
            FragmentManager fragmentManager = onBoardingActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(binding.fragmentContainer.getId(), new OnBoardingDomainFragment());
            transaction.addToBackStack(null);
            transaction.commit();
            return;
          }
          case 3: {
            FragmentManager fragmentManager = onBoardingActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(binding.fragmentContainer.getId(), new OnBoardingLoginFragment());
            transaction.addToBackStack(null);
            transaction.commit();
            return;
          }
          case 4: {
            // With no selected provider, openLoginUrl gets null. Engage clients get the provider's
            // login url with clientType=ENGAGE appended, passed to openEngageLoginUrl; other
            // clients get the plain login url.
            AuthProvider provider = onBoardingActivity.getViewModel().getSelectedProvider().getValue();
            if (provider != null) {
              if (onBoardingActivity.getViewModel().isEngageClient()) {
                onBoardingActivity.getAppFeature().openEngageLoginUrl(AppUtilsKtKt.appendQueryParam(provider.toLoginUrl(onBoardingActivity, onBoardingActivity.getPreferences().getDomain()), "clientType", SsoClientType.ENGAGE.name()));
                return;
              }
              Navigator appFeature = onBoardingActivity.getAppFeature();
              // The provider is read again from the LiveData instead of reusing provider; if it is
              // null by then, openLoginUrl receives null.
              AuthProvider currentProvider = onBoardingActivity.getViewModel().getSelectedProvider().getValue();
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
              str = "https://" + appFeature.getPreferences().getDomain() + "/f/reset";
            }
            appFeature.openUrl(str);
            onBoardingActivity.getViewModel().getAnalytics().logEvent("engage_reset_password_tap");
            return;
          }
          case 6: {
            FragmentManager fragmentManager = onBoardingActivity.getSupportFragmentManager();
            // The count is read once. The loop then pops count+1 times, so a count of 2 gives 3 pops.
            int backStackCount = fragmentManager.getBackStackEntryCount();
            // Pop the whole back stack before replacing the shown fragment.
            if (backStackCount >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    // Each call passes a null name with POP_BACK_STACK_INCLUSIVE, which asks for
                    // every entry to be popped; the count only sets how many times that request is
                    // repeated.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    if (index == backStackCount) {
                        break;
                    } else {
                        index = next;
                    }
                }
            }
            // This replace is not added to the back stack, unlike steps 2 and 3.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(binding.fragmentContainer.getId(), new ChangePasswordFragment());
            transaction.commit();
            return;
          }
          case 7: {
            Navigator appFeature = onBoardingActivity.getAppFeature();
            // The terms screen starts as a separate activity on top of onboarding.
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
        // A null navigation maps to -1 and, like branch 6, does nothing; any branch value other
        // than -1 to 6 throws NoWhenBranchMatchedException.
        switch (onBoardingNavigation != null ? onBoardingNavigation.getBranch() : -1) {
          case -1:
          case 6:
            break;
          case 1:
            // Unlike step 5, this reset url always runs the stored domain through resolveHost and
            // ignores the custom reset link resource.
            onBoardingActivity.getAppFeature().openUrl("https://" + onBoardingActivity.getViewModel().resolveHost(onBoardingActivity.getPreferences().getDomain()) + "/f/reset");
            break;
          case 2:
            onBoardingActivity.getAppFeature().openPrivacyPolicy();
            break;
          case 3: {
            OnboardingViewModel viewModel = onBoardingActivity.getViewModel();
            Resources resources = onBoardingActivity.getResources();
            // The resource store receives the activity's current resources before home is opened.
            viewModel.getResourceStore().updateResources(resources);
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
        return;
      }
      case 2: {
        OnBoardingActivity baseActivity = this.activity;
        Boolean bool = (Boolean) obj;
        CoyoLoadingDialog loadingDialog = baseActivity.getLoadingDialog();
        // true shows the dialog and false hides it; the value is unboxed, so it must not be null.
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
        // runOnUiThread runs the runnable at once when called on the UI thread, and otherwise
        // posts it there.
        onBoardingActivity.runOnUiThread(new UiRunnable(num, onBoardingActivity));
        return;
      }
    }
  }
}
