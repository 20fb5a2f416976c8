/*
 * Row binding for one community in a list. The constructor looks up two text views and six buttons
 * once by id and keeps them private. Each of the eight LiveData properties stores its source and
 * then hands it, together with its own view, to bindText from LiveTextBinding. Assigning a
 * property is therefore the only way a view gets connected to its text.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import com.quaranix.fruitcompany.engage.android.R

/**
 * Binding of adapter_item_community (a communities list row). Its variables are the LiveData texts of the
 * members count, the visibility label and the six membership buttons.
 */
class CommunityItemBinding private constructor(root: View) : LiveTextBinding(root) {
    private val membersCountView: TextView = root.findViewById(R.id.communityMembersCountText)
    private val visibilityView: TextView = root.findViewById(R.id.communityVisibilityInfo)
    private val requestAccessButton: MaterialButton = root.findViewById(R.id.communityRequestAccessButton)
    private val alreadyMemberButton: MaterialButton = root.findViewById(R.id.communityAlreadyMember)
    private val rejectButton: MaterialButton = root.findViewById(R.id.communityRejectInviteButton)
    private val acceptButton: MaterialButton = root.findViewById(R.id.communityAcceptInviteButton)
    private val joinButton: MaterialButton = root.findViewById(R.id.communityJoinButton)
    private val cancelRequestButton: MaterialButton = root.findViewById(R.id.communityCancelMembershipRequestButton)

    /**
     * Setting a property again hands the new source to bindText for the same view. A null source
     * is passed through unchanged.
     */
    var membersCountText: LiveData<String>? = null
        set(value) { field = value; bindText(membersCountView, value) }
    var visibilityText: LiveData<String>? = null
        set(value) { field = value; bindText(visibilityView, value) }
    var requestToJoinButtonText: LiveData<String>? = null
        set(value) { field = value; bindText(requestAccessButton, value) }
    var memberButtonText: LiveData<String>? = null
        set(value) { field = value; bindText(alreadyMemberButton, value) }
    var rejectButtonText: LiveData<String>? = null
        set(value) { field = value; bindText(rejectButton, value) }
    var acceptButtonText: LiveData<String>? = null
        set(value) { field = value; bindText(acceptButton, value) }
    var joinButtonText: LiveData<String>? = null
        set(value) { field = value; bindText(joinButton, value) }
    var cancelRequestButtonText: LiveData<String>? = null
        set(value) { field = value; bindText(cancelRequestButton, value) }

    companion object {
        /**
         * The row is inflated against parent only to get its layout parameters. It is added to
         * parent only when attachToParent is true and parent is not null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommunityItemBinding =
            bind(inflater.inflate(R.layout.adapter_item_community, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * bind expects a view inflated from adapter_item_community, because every lookup runs in
         * the constructor.
         */
        @JvmStatic
        fun bind(view: View) = CommunityItemBinding(view)
    }
}
