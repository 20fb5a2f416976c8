/*
 * Holds the four views of the leave-community dialog: its title, the community's title, and the
 * cancel and leave buttons. They are found by id once, when bind runs. The views are plain, so
 * nothing has to be written into them later.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quaranix.fruitcompany.engage.android.R

/** View binding of dialog_community_leave. */
class CommunityLeaveBinding private constructor(
    private val rootView: View,
    val commuinityLeaveTitle: android.widget.TextView,
    val communityTitleView: android.widget.TextView,
    val cancelButton: com.google.android.material.button.MaterialButton,
    val leaveButton: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** Plain views: nothing is pending. */
    fun executePendingBindings() = Unit

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommunityLeaveBinding =
            bind(inflater.inflate(R.layout.dialog_community_leave, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Arguments map onto the constructor by position. communityLeaveTitle fills
         * commuinityLeaveTitle, communityLeaveCommunityTitle fills communityTitleView, and cancel
         * and confirm follow in that order.
         */
        @JvmStatic
        fun bind(view: View) = CommunityLeaveBinding(
            view,
            view.findViewById(R.id.communityLeaveTitle),
            view.findViewById(R.id.communityLeaveCommunityTitle),
            view.findViewById(R.id.communityLeaveCancel),
            view.findViewById(R.id.communityLeaveConfirm)
        )
    }
}
