/*
 * Screen where the user types the current password, a new one and its confirmation. Each of the
 * three inputs gets its own ChangePasswordTextWatcher, which reads all fields back through binding
 * to enable or disable confirmButton. The confirm and back buttons are handed to ClickDispatcher
 * and ClickListener, and layout expressions read the activity-shared OnboardingViewModel.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.analytics.BaseFragment
import app.databinding.ChangePasswordBinding
import app.snackbar.ClickListener
import app.timeline.ClickDispatcher
import app.util.viewBindingFragment
import com.quaranix.fruitcompany.engage.android.R
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChangePasswordFragment : BaseFragment(R.layout.fragment_on_boarding_change_password) {

    /**
     * Not private, because ChangePasswordTextWatcher reads the inputs and the confirm button
     * through it.
     */
    val binding by viewBindingFragment(ChangePasswordBinding::bind)

    // The view model is shared with the hosting activity.
    val viewModel: OnboardingViewModel by viewModel(owner = {
        ViewModelOwner.from(requireActivity(), requireActivity())
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.confirmButton.setOnClickListener(ClickDispatcher(this, binding))
        binding.currentPasswordInput.addTextChangedListener(ChangePasswordTextWatcher(this))
        binding.newPasswordInput.addTextChangedListener(ChangePasswordTextWatcher(this))
        binding.confirmNewPasswordInput.addTextChangedListener(ChangePasswordTextWatcher(this))
        binding.backButton.setOnClickListener(ClickListener(this))
    }
}
