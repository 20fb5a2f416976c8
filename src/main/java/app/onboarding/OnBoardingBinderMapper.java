package app.onboarding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AdapterItemAuthProviderBinding;
import app.databinding.FragmentOnBoardingChangePasswordBinding;
import app.databinding.FragmentOnBoardingDomainInputBinding;
import app.databinding.FragmentOnBoardingInitialBinding;
import app.databinding.FragmentOnBoardingLoginBinding;

import com.quaranix.fruitcompany.engage.android.R;

/**
 * Maps the onboarding fragments' layouts (and the auth provider row) to their bindings, the part of the app's generated
 * mapper (com.quaranix.messenger.android.DataBinderMapperImpl) the onboarding steps need while
 * that mapper is out of the build; androidx.databinding.DataBinderMapperImpl adds it.
 */
public class OnBoardingBinderMapper extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.fragment_on_boarding_initial && "layout/fragment_on_boarding_initial_0".equals(tag)) {
      return new FragmentOnBoardingInitialBinding(component, view);
    }
    if (layoutId == R.layout.fragment_on_boarding_domain_input && "layout/fragment_on_boarding_domain_input_0".equals(tag)) {
      return new FragmentOnBoardingDomainInputBinding(component, view);
    }
    if (layoutId == R.layout.fragment_on_boarding_login && "layout/fragment_on_boarding_login_0".equals(tag)) {
      return new FragmentOnBoardingLoginBinding(component, view);
    }
    if (layoutId == R.layout.fragment_on_boarding_change_password && "layout/fragment_on_boarding_change_password_0".equals(tag)) {
      return new FragmentOnBoardingChangePasswordBinding(component, view);
    }
    if (layoutId == R.layout.adapter_item_auth_provider && "layout/adapter_item_auth_provider_0".equals(tag)) {
      return new AdapterItemAuthProviderBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_on_boarding_initial_0".equals(tag)) return R.layout.fragment_on_boarding_initial;
    if ("layout/fragment_on_boarding_domain_input_0".equals(tag)) return R.layout.fragment_on_boarding_domain_input;
    if ("layout/fragment_on_boarding_login_0".equals(tag)) return R.layout.fragment_on_boarding_login;
    if ("layout/fragment_on_boarding_change_password_0".equals(tag)) return R.layout.fragment_on_boarding_change_password;
    if ("layout/adapter_item_auth_provider_0".equals(tag)) return R.layout.adapter_item_auth_provider;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
