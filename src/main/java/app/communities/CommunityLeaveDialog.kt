/*
 * Bottom sheet that asks the user to confirm leaving a community. The caller assigns community
 * before the sheet is shown. onAttach takes the listener from the host context when that context
 * implements CommunityActionListener; otherwise a listener set from outside stays. onViewCreated
 * writes the title into both texts and gives each button a CommunityDialogClickListener holding
 * this dialog and a code.
 */
package app.communities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CommunityLeaveBinding
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CommunityLeaveDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so it can only be used from then until the view is destroyed.
     */
    private lateinit var mBinding: CommunityLeaveBinding
    @JvmField var community: Community? = null
    @JvmField var listener: CommunityActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is CommunityActionListener) {
            listener = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mBinding = CommunityLeaveBinding.inflate(inflater, container, false)
        val view = mBinding.root

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once this reference is cleared, the title view shows nothing and the confirmation title
        // is formatted with an empty string.
        community = null
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        val binding = mBinding

        // Leave passes INITIAL_VALUE (0, confirm) and cancel passes 1 (dismiss) to the same listener type.
        binding.cancelButton.setOnClickListener(CommunityDialogClickListener(this, 1))
        binding.leaveButton.setOnClickListener(CommunityDialogClickListener(this, INITIAL_VALUE))

        binding.communityTitleView.text = community?.title
        // The title is formatted with the community's title as its argument.
        binding.commuinityLeaveTitle.text =
                getString(R.string.community_leave_confirmation_title, community?.title ?: "")
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
