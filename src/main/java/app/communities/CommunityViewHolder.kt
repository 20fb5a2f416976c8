/*
 * Binds one community row: the avatar image, or the community's initial when there is no avatar
 * URL, plus the title, member count, privacy label and the action buttons that fit the user's
 * membership. Button labels are requested from TranslationsRepository once per holder and handed
 * to the data binding on every bind. The member count text is requested on each bind because it
 * depends on the count. Which buttons show depends on the membership status and, for invitations,
 * on the local type of the list the holder was built for. executePendingBindings then applies the
 * binding values straight away.
 */
package app.communities

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.async.dpToPixelsInt
import app.databinding.CommunityItemBinding
import app.image.ImageLoader
import app.list.CommentViewHolderBase
import app.list.ListItem
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.google.android.material.button.MaterialButton
import java.text.DecimalFormat
import java.text.NumberFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * The local type is fixed when the holder is created and changes only how INVITED communities are
 * shown. Image loading and all texts go through the injected loader and repository.
 */
class CommunityViewHolder(
    private val binding: CommunityItemBinding,
    private val imageLoader: ImageLoader,
    private val localType: CommunityLocalType,
    private val translationsRepository: TranslationsRepository,
) : CommentViewHolderBase(binding.root) {

    private val resources = binding.root.resources

    /**
     * Integer format for the default locale; with English defaults, 1234 is written as "1,234".
     */
    private val numberFormat: NumberFormat = DecimalFormat.getIntegerInstance()
    /**
     * Each button label is requested once here. The same object is reassigned to the binding on
     * every bind, so a recycled holder repeats no lookups.
     */
    private val joinButtonText = translationsRepository.getStringLive(R.string.community_join_button)
    private val requestToJoinButtonText =
        translationsRepository.getStringLive(R.string.community_request_to_join_button)

    private val rejectButtonText = translationsRepository.getStringLive(R.string.shared_reject)
    private val acceptButtonText = translationsRepository.getStringLive(R.string.shared_accept)

    private val memberButtonText =
        translationsRepository.getStringLive(R.string.community_member_button)
    private val cancelRequestButtonText =
        translationsRepository.getStringLive(R.string.community_cancel_request_button)

    /**
     * The item last bound. It is assigned first in bind, before any view changes, and stays null
     * until the first bind.
     */
    @JvmField var item: CommunityItem? = null

    override fun bind(listItem: ListItem?) {
        // The cast throws for null or for any other item type, so only CommunityItem rows may
        // reach this holder. After the cast, listItem is smart-cast, and let reads its community.
        item = listItem as CommunityItem
        listItem.let {
            val community = it.community
            val avatarImageUrl = community.urls?.avatar
            val initial = community.profileInitial

            // The image and its initial fallback are found by id on each bind, not through the
            // binding's fields.
            val imageView: ImageView = itemView.findViewById(R.id.community_image_view)
            val imageReplacement: TextView = itemView.findViewById(R.id.community_image_replacement_initial)

            // A null, empty or whitespace-only URL counts as no avatar. Both views are set in
            // either branch because a recycled row keeps the previous item's state. INVISIBLE
            // rather than GONE keeps each view's space, so the row does not change size.
            if (avatarImageUrl == null || avatarImageUrl.isBlank()) {
                imageView.visibility = View.INVISIBLE
                imageReplacement.visibility = View.VISIBLE
                imageReplacement.text = initial
            } else {
                imageReplacement.visibility = View.INVISIBLE
                imageView.visibility = View.VISIBLE


                // The loaded avatar is center-cropped, then its corners are rounded by 5 dp in
                // pixels. The placeholder drawable shows while the image loads, and the error
                // drawable shows if the load fails.
                imageLoader.load(avatarImageUrl)
                    .transform(CenterCrop(), RoundedCorners(5.dpToPixelsInt()))
                    .placeholder(R.drawable.ic_image_place_holder)
                    .error(R.drawable.ic_error_outline)
                    .into(imageView)
            }

            // The title is written straight to the view, unlike the texts below, which go through
            // binding variables and wait for executePendingBindings.
            itemView.findViewById<TextView>(R.id.community_title_view).text = community.title

            // The plural form is chosen from the raw count, while the number shown is the
            // locale-formatted string. With an English locale, a count of 1500 picks the plural
            // form for 1500 and displays "1,500".
            binding.membersCountText = translationsRepository.getQuantityStringLive(
                R.plurals.community_members_count,
                community.memberCount,
                numberFormat.format(community.memberCount)
            )
            // All label variables are set on every bind, whichever buttons end up visible below.
            binding.requestToJoinButtonText = requestToJoinButtonText
            binding.rejectButtonText = rejectButtonText
            binding.acceptButtonText = acceptButtonText

            binding.memberButtonText = memberButtonText
            binding.cancelRequestButtonText = cancelRequestButtonText

            binding.joinButtonText = joinButtonText

            // isPrivate alone decides whether the privacy label and its dot show: a private
            // community hides both, and any other community shows them.
            val visibilityButtonVisibility = if (community.isPrivate) {
                View.GONE
            } else {
                View.VISIBLE
            }

            val visibilityTextView: TextView =
                itemView.findViewById(R.id.communityVisibilityInfo)
            visibilityTextView.visibility = visibilityButtonVisibility
            val visibilityTextViewDot: TextView =
                itemView.findViewById(R.id.communityVisibilityInfoDot)
            visibilityTextViewDot.visibility = visibilityButtonVisibility

            // The label text comes from the privacy string instead: only the exact value "PRIVATE"
            // selects the private label, and every other value selects the protected one. When
            // isPrivate is set, the label is hidden above, so its text only shows when isPrivate
            // is false.
            binding.visibilityText =
                if (community.privacy == "PRIVATE") {
                    translationsRepository.getStringLive(R.string.community_private)
                } else {
                    translationsRepository.getStringLive(R.string.community_protected)
                }

            // The statuses are tested in order, and only the first match runs. Each branch sets
            // all six buttons, since a recycled row still shows the buttons of the item it held
            // before. A status that matches no branch changes no button.
            if (community.membershipStatus == MembershipStatus.NONE) {
                // only the join button is shown
                if (!community.isPrivate) {
                    // get the button through the views and modify it
                    val requestAccess: MaterialButton =
                        itemView.findViewById(R.id.communityRequestAccessButton)
                    requestAccess.visibility = View.GONE

                    val alreadyMember: MaterialButton =
                        itemView.findViewById(R.id.communityAlreadyMember)
                    alreadyMember.visibility = View.GONE

                    val rejectCommunity: MaterialButton =
                        itemView.findViewById(R.id.communityRejectInviteButton)
                    rejectCommunity.visibility = View.GONE

                    val acceptCommunity: MaterialButton =
                        itemView.findViewById(R.id.communityAcceptInviteButton)
                    acceptCommunity.visibility = View.GONE

                    val joinCommunity: MaterialButton =
                        itemView.findViewById(R.id.communityJoinButton)
                    joinCommunity.visibility = View.VISIBLE

                    val cancelMembershipRequestButton: MaterialButton =
                        itemView.findViewById(R.id.communityCancelMembershipRequestButton)
                    cancelMembershipRequestButton.visibility = View.GONE
                } else {
                    // only the request access button is shown
                    val requestAccess: MaterialButton =
                        itemView.findViewById(R.id.communityRequestAccessButton)
                    requestAccess.visibility = View.VISIBLE

                    val alreadyMember: MaterialButton =
                        itemView.findViewById(R.id.communityAlreadyMember)
                    alreadyMember.visibility = View.GONE

                    val rejectCommunity: MaterialButton =
                        itemView.findViewById(R.id.communityRejectInviteButton)
                    rejectCommunity.visibility = View.GONE

                    val acceptCommunity: MaterialButton =
                        itemView.findViewById(R.id.communityAcceptInviteButton)
                    acceptCommunity.visibility = View.GONE

                    val joinCommunity: MaterialButton =
                        itemView.findViewById(R.id.communityJoinButton)
                    joinCommunity.visibility = View.GONE

                    val cancelMembershipRequestButton: MaterialButton =
                        itemView.findViewById(R.id.communityCancelMembershipRequestButton)
                    cancelMembershipRequestButton.visibility = View.GONE
                }
            } else if (community.membershipStatus == MembershipStatus.REQUESTED) {
                // if the user requested to join the community, he gets the cancelMembershipRequest button.
                val requestAccess: MaterialButton =
                    itemView.findViewById(R.id.communityRequestAccessButton)
                requestAccess.visibility = View.VISIBLE

                val alreadyMember: MaterialButton =
                    itemView.findViewById(R.id.communityAlreadyMember)
                alreadyMember.visibility = View.GONE

                val rejectCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityRejectInviteButton)
                rejectCommunity.visibility = View.GONE

                val acceptCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityAcceptInviteButton)
                acceptCommunity.visibility = View.GONE

                val joinCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityJoinButton)
                joinCommunity.visibility = View.GONE

                val cancelMembershipRequestButton: MaterialButton =
                    itemView.findViewById(R.id.communityCancelMembershipRequestButton)
                cancelMembershipRequestButton.visibility = View.VISIBLE

                // This finds the request-access view again. Because it is the last assignment,
                // GONE overrides the VISIBLE set at the top of the branch, so a requested
                // community shows only the cancel-request button.
                val requestAccessButton: MaterialButton =
                    itemView.findViewById(R.id.communityRequestAccessButton)
                requestAccessButton.visibility = View.GONE
            } else if (community.membershipStatus == MembershipStatus.INVITED
                && localType == CommunityLocalType.INVITATIONS
            ) {
                // if the user is invited to a community, he gets the accept and reject buttons
                val requestAccess: MaterialButton =
                    itemView.findViewById(R.id.communityRequestAccessButton)
                // Reached only in a list whose local type is INVITATIONS. An invited community in
                // any other list passes the APPROVED and ADMIN tests and lands in the last branch,
                // which hides every button.
                requestAccess.visibility = View.GONE

                val alreadyMember: MaterialButton =
                    itemView.findViewById(R.id.communityAlreadyMember)
                alreadyMember.visibility = View.GONE

                val rejectCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityRejectInviteButton)
                rejectCommunity.visibility = View.VISIBLE

                val acceptCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityAcceptInviteButton)
                acceptCommunity.visibility = View.VISIBLE

                val joinCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityJoinButton)
                joinCommunity.visibility = View.GONE

                val cancelMembershipRequestButton: MaterialButton =
                    itemView.findViewById(R.id.communityCancelMembershipRequestButton)
                cancelMembershipRequestButton.visibility = View.GONE
            } else if (community.membershipStatus == MembershipStatus.APPROVED) {
                // if the user is already a member, only the member button is shown
                val requestAccess: MaterialButton =
                    itemView.findViewById(R.id.communityRequestAccessButton)
                requestAccess.visibility = View.GONE

                val alreadyMember: MaterialButton =
                    itemView.findViewById(R.id.communityAlreadyMember)
                alreadyMember.visibility = View.VISIBLE

                val rejectCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityRejectInviteButton)
                rejectCommunity.visibility = View.GONE

                val acceptCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityAcceptInviteButton)
                acceptCommunity.visibility = View.GONE

                val joinCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityJoinButton)
                joinCommunity.visibility = View.GONE

                val cancelMembershipRequestButton: MaterialButton =
                    itemView.findViewById(R.id.communityCancelMembershipRequestButton)
                cancelMembershipRequestButton.visibility = View.GONE
            } else if (community.membershipStatus == MembershipStatus.ADMIN) {
                // if the user is an admin, only the member button is shown
                val requestAccess: MaterialButton =
                    itemView.findViewById(R.id.communityRequestAccessButton)
                // Same outcome as APPROVED: admins and members get an identical set of buttons in
                // this row.
                requestAccess.visibility = View.GONE

                val alreadyMember: MaterialButton =
                    itemView.findViewById(R.id.communityAlreadyMember)
                alreadyMember.visibility = View.VISIBLE

                val rejectCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityRejectInviteButton)
                rejectCommunity.visibility = View.GONE

                val acceptCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityAcceptInviteButton)
                acceptCommunity.visibility = View.GONE

                val joinCommunity: MaterialButton =
                    itemView.findViewById(R.id.communityJoinButton)
                joinCommunity.visibility = View.GONE

                val cancelMembershipRequestButton: MaterialButton =
                    itemView.findViewById(R.id.communityCancelMembershipRequestButton)
                cancelMembershipRequestButton.visibility = View.GONE
            } else if (community.membershipStatus == MembershipStatus.INVITED) {
                // invitations are answered from the invitations list, so no button is shown here
                itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility = View.GONE
            }

            // Pushes the label, count and privacy variables set above into the views now instead
            // of on the next frame, so a rebound row never briefly shows the previous item's
            // texts.
            binding.executePendingBindings()
        }
    }
}
