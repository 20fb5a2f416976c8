/*
 * First onboarding screen, offering login and signup buttons. Each button gets an
 * EntryClickListener holding this fragment and an integer, 0 for login and 1 for signup. Layout
 * expressions read the activity-shared OnboardingViewModel, and FadeInRunnable reaches infoView
 * through the public binding.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.analytics.BaseFragment
import app.databinding.InitialBinding
import app.util.viewBindingFragment
import com.quaranix.fruitcompany.engage.android.R
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OnBoardingInitialFragment : BaseFragment(R.layout.fragment_on_boarding_initial) {

    // The view model is shared with the hosting activity.
    val viewModel: OnboardingViewModel by viewModel(owner = {
        ViewModelOwner.from(requireActivity(), requireActivity())
    })
    val binding by viewBindingFragment(InitialBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        // The integer is the only difference between the two listeners, so swapping 0 and 1 swaps
        // what the buttons do.
        binding.loginButton.setOnClickListener(EntryClickListener(this, 0))
        binding.signupButton.setOnClickListener(EntryClickListener(this, 1))
    }
}
