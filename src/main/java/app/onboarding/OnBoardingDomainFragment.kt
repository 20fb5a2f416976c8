package app.onboarding

import android.os.Bundle
import android.view.View
import app.analytics.BaseFragment
import app.databinding.OnBoardingProgressBinding
import app.timeline.ClickDispatcher
import app.util.viewBindingFragment
import com.quaranix.fruitcompany.engage.android.R
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Domain entry step: continue saves the typed domain (ClickDispatcher kind 13), which checks the
 * backend and loads its auth providers.
 */
class OnBoardingDomainFragment : BaseFragment(R.layout.fragment_on_boarding_domain_input) {

    // The view model is shared with the hosting activity.
    val viewModel: OnboardingViewModel by viewModel(owner = {
        ViewModelOwner.from(requireActivity(), requireActivity())
    })
    val binding by viewBindingFragment(OnBoardingProgressBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        binding.continueButton.setOnClickListener(ClickDispatcher(this, binding))
    }
}
