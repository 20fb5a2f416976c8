/*
 * Routes LiveData emissions to thirty different fragments, activities, view holders, bindings,
 * view models and helper objects through a single Observer implementation. A constructor pairs an
 * integer tag with its receiver, and onChanged switches on that tag. Each branch casts the
 * receiver and the emitted value to the types it expects, then applies the value: it refreshes
 * adapters and paged lists, sets titles and text, relays events into other LiveData, renders a
 * community card, or starts coroutines and debounced saves. Every branch works only through its
 * own target, so the LiveData being observed must emit values of the type that branch casts to.
 */
package app.observer

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsAction
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.google.android.flexbox.FlexboxLayout
import app.article.CommentsViewModel
import app.channel.details.ChannelContactBottomSheet
import app.channel.ui.ChannelMessageViewHolder
import app.channel.ui.ChannelViewModel
import app.channel.di.ChannelListViewModel
import app.colleagues.ColleagueSearchViewModel
import app.communities.CommunitiesInfoFragment
import app.communities.CommunityDetailsViewModel
import app.content.ContentAppFragment
import content.DialogCallback
import databinding.AppSelectionListener
import databinding.ChannelSingleDetailsBinding
import app.databinding.CommunitiesListBinding
import databinding.ContactDetailsBinding
import app.databinding.DetailScreenToolbarBinding
import app.databinding.OnBoardingLoginBinding
import app.util.showConfirmationDialog as toDialogEvents
import app.documents.DocumentsAppFragment
import draft.DraftSubscriber
import app.model.Contact
import app.model.ContactItem
import app.model.ChannelListItem
import app.documents.FileItem
import entity.DraftChange
import app.timeline.showFragmentToast
import app.groupchannel.contacts.ManageContactsFragment
import logging.Log2 as Logger
import app.mentions.ContactPresenter
import app.channel.model.ChannelWithContactsModel
import app.resources.StringResource as DialogResource
import app.sync.FileTransferManager
import app.timeline.TimelineFragment
import app.timeline.details.TimelineDetailsFragment
import app.timeline.details.TimelineDetailsViewModel
import chat.view.AttachmentView
import chat.view.VoiceMessageView
import views.asVisibility
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Shared observer whose behaviour depends on [kind]; each secondary constructor
 * binds one kind of [target] to the matching branch in [onChanged].
 */
class ObserverDispatcher private constructor(val kind: Int, val target: Any) : Observer<Any?> {
    /**
     * LiveData calls this on the main thread with each new value while the owner is active. The
     * tag fixed at construction selects exactly one branch below.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                // Replaces the menu list only when the emission is non-null; an empty list still
                // clears the adapter, but a null one leaves the current items as they are.
                val fragment = target as MenuNavigationsFragment
                val apps = data as List<Nothing>?
                if (apps != null) {
                    val adapter = fragment.adapter
                    // The adapter's items are cleared and replaced, so every emission shows
                    // only the latest list.
                    adapter.apps.clear()
                    adapter.apps.addAll(apps)
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val fragment = target as ContentAppFragment
                val dialogBundle = data as String?
                if (dialogBundle != null) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // Runs for each non-null emission while the fragment is attached to an
                        // activity. It builds dialog events from the view model's dialogMessage
                        // with an OK button resource and subscribes a DialogCallback to them. The
                        // callback gets the emitted string and is scoped to the view lifecycle, so
                        // it stops receiving events once the view is destroyed.
                        toDialogEvents(
                            fragment.viewModel.dialogMessage,
                            DialogResource(0),
                            DialogResource(0),
                            DialogResource(R.string.shared_ok),
                            DialogResource(0)
                        ).observe(fragment.viewLifecycleOwner, DialogCallback(activity, dialogBundle, 0))
                    }
                }
            }
            2 -> {
                val fragment = target as DocumentsAppFragment
                val details = data as PagedList<FileItem>?
                if (fragment.binding.recyclerView.adapter == null) {
                    fragment.binding.recyclerView.adapter = fragment.adapter
                }
                // The null second argument means no commit callback is used. A null PagedList is
                // passed through as it is.
                fragment.adapter.submitList(details, null)
            }
            3 -> {
                // Setting a null string on a TextView shows empty text.
                val view = target as TextView
                val text = data as String?
                view.text = text
            }
            4 -> {
                val holder = target as ChannelMessageViewHolder
                // A null state leaves the attachment view unchanged. This branch expects
                // holder.attachment to be an AttachmentView, while the voice branch expects a
                // VoiceMessageView.
                val state = data as FileTransferManager.DownloadState?
                if (state != null)
                    (holder.attachment as AttachmentView).setFileTransferStatus(state)
            }
            5 -> {
                val progressBar = target as ProgressBar
                val progress = data as Float

                // The Float is truncated toward zero, so 42.9f becomes 42. ProgressBar keeps the
                // value within its own min and max.
                progressBar.progress = progress.toInt()
            }
            6 -> {
                val viewModel = target as ChannelViewModel
                // Keeps each contact name that differs from the session's current user id. For
                // example, names ["u1", "u2"] with current id "u1" give ["u2"].
                val channelNames = (data as ChannelWithContactsModel).channelContacts
                    .map { it.name }.filter { it != viewModel.session.currentUserId() }
                // The tracking call runs in a coroutine on the view model's scope, so onChanged
                // returns without waiting for it.
                viewModel.launch {
                    viewModel.trackUserRemovedFromChannel(channelNames)
                }
            }
            7 -> {
                val draftManager = target as DraftManager
                val text = data as DraftChange
                // The in-memory draft text is updated at once on every change, while persisting it
                // is deferred to the debounced subscription below.
                draftManager.channelActivity.content.message.message = text.text
                // Each emission replaces the saver subscription, disposing the previous one. With the 100 ms debounce,
                // keystrokes at 0, 50 and 90 ms produce one save at about 190 ms. The empty error
                // handler keeps RxJava from raising an unhandled-error exception.
                if (draftManager.isSaverInitialized()) draftManager.messageSaver.dispose()
                draftManager.messageSaver = draftManager.textSubject
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .subscribe(DraftSubscriber(draftManager), {})
            }
            8 -> {
                val decoration = target as UnreadHeaderDecoration
                val unreadCount = data as Int
                // Only stores the count on the decoration; nothing here triggers a redraw.
                decoration.unreadCount = unreadCount
            }
            9 -> {
                val holder = target as VoiceMessageViewHolder
                // Mirrors the message-attachment branch, but casts the attachment to
                // VoiceMessageView; null states are ignored.
                val state = data as FileTransferManager.DownloadState?
                if (state != null)
                    (holder.attachment as VoiceMessageView).setFileTransferStatus(state)
            }
            10 -> {
                val dialog = target as ChannelContactBottomSheet
                // The value is cast as non-null and shown as a toast from the bottom sheet.
                val it = data as String
                dialog.showFragmentToast(it)
            }
            11 -> {
                val fragment = target as ManageContactsFragment
                val action = data as GroupDetailsAction?
                if (action != null) {
                    // Null actions are skipped, and any action not listed falls through to the
                    // empty else branch.
                    when (action) {
                        GroupDetailsAction.CHANGES_SAVED -> {
                            fragment.contactsViewModel.updateChannelName()
                        }
                        // Group creation is cancelled before the hosting activity finishes, so the
                        // cancellation is issued while the fragment is still attached.
                        GroupDetailsAction.FAILED_UPDATING_CHANNEL -> {
                            fragment.contactsViewModel.cancelRealGroupChatCreation()
                            fragment.requireActivity().finish()
                        }
                        GroupDetailsAction.CANCEL_GROUP_CREATION -> {
                            fragment.contactsViewModel.cancelRealGroupChatCreation()
                        }
                        else -> {}
                    }
                }
            }
            12 -> {
                val binding = target as ChannelSingleDetailsBinding
                val channelName = data as String?
                binding.toolbar.title = channelName
            }
            13 -> {
                val binding = target as DetailScreenToolbarBinding
                val title = data as String?
                binding.titleView.text = title
            }
            14 -> {
                val activity = target as ChannelAttachmentsActivity
                // The attachments adapter receives the list without a commit callback; a null list
                // is forwarded unchanged.
                val details = data as PagedList<Any>?
                activity.attachmentsAdapter.submitList(details, null)
            }
            15 -> {
                val activity = target as CommunitiesListActivity
                // The toolbar title view is looked up by id on the activity for every emission
                // instead of being kept in a field.
                val title = data as String?
                activity.findViewById<TextView>(R.id.detail_screen_toolbar_title).text = title
            }
            16 -> {
                val binding = target as CommunitiesListBinding
                val isRefreshing = data as Boolean
                // A Boolean emission drives the swipe-refresh spinner directly: true shows it and
                // false hides it.
                binding.swipeRefresh.isRefreshing = isRefreshing
            }
            17 -> {
                val viewModel = target as CommunityDetailsViewModel
                // postValue hands the community to communityDetails on the main thread. If several
                // values are posted before that runs, only the last one is delivered.
                val community = data as Community?
                viewModel.communityDetails.postValue(community)
            }
            18 -> {
                val fragment = target as CommunitiesInfoFragment
                val community = data as Community?
                val communityDetails = community
                // Every lookup below goes through this fragment's view. The number format is used
                // only to render the member count.
                val v = fragment.view
                val numberFormat = fragment.format
                // The community name is set from the emission; its visibility comes from
                // isPublic() passed through asVisibility.
                v?.findViewById<TextView>(R.id.communityName)!!.apply {
                    text = communityDetails?.name
                    visibility = communityDetails?.isPublic().asVisibility()
                }
                v?.findViewById<TextView>(R.id.communityDescription)!!.text =
                    communityDetails?.description
                // A null community gives an empty line. Otherwise the line is three parts joined
                // by single spaces: privacy label, dot string and pluralized member count. For a
                // public community with 3 members, this gives the public label, the dot, and the
                // plural text built from 3 and its formatted number.
                v?.findViewById<TextView>(R.id.communityMembersCount)!!.text =
                    if (communityDetails == null) {
                        ""
                    } else if (communityDetails.isPublic()) {
                        String.format(
                            "%s %s %s",
                            fragment.resources.getString(R.string.community_public),
                            fragment.getString(R.string.dot),
                            fragment.resources.getQuantityString(
                                R.plurals.community_members_count,
                                communityDetails.memberCount,
                                numberFormat.format(communityDetails.memberCount),
                            )
                        )
                    } else {
                        // For non-public communities, privacy "PRIVATE" selects the private label.
                        // Any other value, including null, selects the protected label.
                        String.format(
                            "%s %s %s",
                            fragment.resources.getString(
                                when (communityDetails.privacy) {
                                    "PRIVATE" -> R.string.community_private
                                    else -> R.string.community_protected
                                }
                            ),
                            fragment.getString(R.string.dot),
                            fragment.resources.getQuantityString(
                                R.plurals.community_members_count,
                                communityDetails.memberCount,
                                numberFormat.format(communityDetails.memberCount),
                            )
                        )
                    }
                val tagsLayout = v?.findViewById<FlexboxLayout>(R.id.communityCategories)
                // Existing tag views are removed first, so repeated emissions rebuild the tag row
                // instead of appending duplicates.
                tagsLayout?.removeAllViews()
                community?.categories?.forEach { c ->
                    val tagsLayout = v?.findViewById<FlexboxLayout>(R.id.communityCategories)
                    // Each category inflates its own view_tag layout with no parent; addView then
                    // places it in the flexbox.
                    val inflater = View.inflate(fragment.context, R.layout.view_tag, null)
                    inflater.findViewById<TextView>(R.id.tagText).text = c.name
                    tagsLayout!!.addView(inflater)
                }
                // The tag icon is shown only when the community has at least one category; a null
                // community or an empty list hides it.
                v?.findViewById<TextView>(R.id.tagIcon)!!.visibility =
                    if (!community?.categories.isNullOrEmpty()) View.VISIBLE else View.GONE
                // True only for APPROVED or ADMIN membership. A null community makes both
                // comparisons false.
                val isAdmin = community?.membershipStatus == MembershipStatus.APPROVED ||
                    community?.membershipStatus == MembershipStatus.ADMIN
                if (isAdmin) {
                    v?.findViewById<TextView>(R.id.leaveCommunityTextView)!!.apply {
                        visibility = View.VISIBLE
                        // The click listener captures this emission's community, so the dialog
                        // acts on the community shown when the listener was set.
                        setOnClickListener { fragment.showDeleteDialog(community!!) }
                    }
                } else {
                    v?.findViewById<TextView>(R.id.leaveCommunityTextView)!!.visibility = View.GONE
                }
            }
            19 -> {
                val binding = target as ContactDetailsBinding
                val title = data as String?
                binding.titleText.text = title
            }
            20 -> {
                // setValue delivers synchronously to the results observers; this works because
                // onChanged already runs on the main thread.
                val viewModel = target as ColleagueSearchViewModel
                val results = data as PagedList<ContactItem>?
                viewModel.results.setValue(results)
            }
            21 -> {
                val binding = target as AppSelectionListener
                val title = data as String?
                binding.titleText.text = title
            }
            22 -> {
                val viewModel = target as ChannelListViewModel
                // The list arrives typed as PagedList<Any> and is cast to the channel item type
                // before it is stored in the mediator.
                val pagedList = data as PagedList<Any>?
                viewModel.channelsMediator.value = pagedList as PagedList<ChannelListItem>?
            }
            23 -> {
                val activity = target as AboutActivity
                val title = data as String?
                activity.findViewById<Toolbar>(R.id.toolbar)
                    .title = title
            }
            24 -> {
                val viewModel = target as CommentsViewModel
                // Forwards each socket event, including null, to the comments view model through
                // postValue.
                val event = data as WebSocketResponse?
                viewModel.webSocketUpdates.postValue(event)
            }
            25 -> {
                val fragment = target as TimelineFragment
                val contact = data as Contact
                with(fragment.binding) {
                    // Passes the contact together with the avatar's image and initials views to
                    // the fragment's image loader.
                    fragment.imageLoader.display(contact, avatar.image, avatar.initials)
                }
            }
            26 -> {
                val fragment = target as TimelineDetailsFragment
                val event = data as WebSocketResponse?
                when (event) {
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse -> {
                        // Only reported-item events with non-null content lead to handling, which
                        // runs in a coroutine on the view model. Every other event, including
                        // null, is only logged.
                        event.content?.let { itemId ->
                            val viewModel = fragment.viewModel
                            viewModel.launch {
                                viewModel.handleReportedItem(itemId)
                            }
                        }
                    }
                    else -> Logger.log("webSocketEvents: Unexpected WebSocket event")
                }
            }
            27 -> {
                val viewModel = target as TimelineDetailsViewModel
                val event = data as WebSocketResponse?
                viewModel.updates.postValue(event)
            }
            28 -> {
                val presenter = target as ContactPresenter
                // If the presenter has no adapter yet, the safe call skips the emission entirely.
                val pagedList = data as PagedList<ContactItem>?
                presenter.adapter?.submitList(pagedList, null)
            }
            else -> {
                // Reached only with tag 29, because the private primary constructor can be called
                // only through the secondary constructors below.
                val binding = target as OnBoardingLoginBinding
                val title = data as String?
                binding.titleText.run {
                    // The title view is made visible before its text is set, so it appears even
                    // when the emitted title is null.
                    visibility = View.VISIBLE
                    text = title
                }
            }
        }
    }

    /**
     * These constructors are the only way to create an instance, so each tag always arrives with
     * the target type its branch casts to. Adding a target means adding both a constructor with a
     * new tag and a branch above.
     */
    constructor(target: MenuNavigationsFragment) : this(0, target)
    constructor(target: ContentAppFragment) : this(1, target)
    constructor(target: DocumentsAppFragment) : this(2, target)
    constructor(target: TextView) : this(3, target)
    constructor(target: ChannelMessageViewHolder) : this(4, target)
    constructor(target: ProgressBar) : this(5, target)
    constructor(target: ChannelViewModel) : this(6, target)
    constructor(target: DraftManager) : this(7, target)
    constructor(target: UnreadHeaderDecoration) : this(8, target)
    constructor(target: VoiceMessageViewHolder) : this(9, target)
    constructor(target: ChannelContactBottomSheet) : this(10, target)
    constructor(target: ManageContactsFragment) : this(11, target)
    constructor(target: ChannelSingleDetailsBinding) : this(12, target)
    constructor(target: DetailScreenToolbarBinding) : this(13, target)
    constructor(target: ChannelAttachmentsActivity) : this(14, target)
    constructor(target: CommunitiesListActivity) : this(15, target)
    constructor(target: CommunitiesListBinding) : this(16, target)
    constructor(target: CommunityDetailsViewModel) : this(17, target)
    constructor(target: CommunitiesInfoFragment) : this(18, target)
    constructor(target: ContactDetailsBinding) : this(19, target)
    constructor(target: ColleagueSearchViewModel) : this(20, target)
    constructor(target: AppSelectionListener) : this(21, target)
    constructor(target: ChannelListViewModel) : this(22, target)
    constructor(target: AboutActivity) : this(23, target)
    constructor(target: CommentsViewModel) : this(24, target)
    constructor(target: TimelineFragment) : this(25, target)
    constructor(target: TimelineDetailsFragment) : this(26, target)
    constructor(target: TimelineDetailsViewModel) : this(27, target)
    constructor(target: ContactPresenter) : this(28, target)
    constructor(target: OnBoardingLoginBinding) : this(29, target)
}
