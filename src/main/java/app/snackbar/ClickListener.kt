/*
 * One View.OnClickListener class serves many screens: each constructor stores its target as Any
 * together with a fixed action number. onClick switches on that number, casts the target back to
 * the type that constructor accepted and runs that screen's action. Most actions go back, finish
 * or dismiss, while others start activities, clear a search, scroll a list or forward the click to
 * a handler. The number and the cast must stay paired, because a target stored under one number
 * and cast as another type fails with ClassCastException at click time.
 */
package app.snackbar

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import click.ClickArgs
import chat.view.AttachmentView
import chat.view.MessageView
import chat.view.fadeOut
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.HomeTab
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.article.DeleteCommentSheet
import app.documents.DocumentsAppFragment
import app.globalsearch.GlobalSearchFragment
import app.likes.sheet.LikesBottomSheetFragment
import app.onboarding.ChangePasswordFragment
import app.onboarding.OnBoardingDomainFragment as LoginPresenter
import app.timeline.TimelineItemViewHolder
import app.wiki.WikiActionSheet
import elrozo.di.ContactsFragment
import kotlinx.coroutines.launch
import app.pages.PageSettingsFragment
import settings.SettingsFragment

class ClickListener : View.OnClickListener {
    /**
     * Held as Any so every constructor can share one field, with its real type fixed by
     * actionType.
     */
    val target: Any
    /**
     * Each constructor sets its own value from 0 to 27, and onClick has a branch for each of them
     * and no else branch.
     */
    val actionType: Int

    /**
     * Plain lambda, run as-is on click; SnackbarPresenter uses this form for its action.
     */
    constructor(target: () -> Unit) {
        this.actionType = 0
        this.target = target
    }

    constructor(target: OtherAppsActivity) {
        this.actionType = 1
        this.target = target
    }

    constructor(target: DocumentsAppActivity) {
        this.actionType = 2
        this.target = target
    }

    constructor(target: DocumentsAppFragment) {
        this.actionType = 3
        this.target = target
    }

    constructor(target: WikiActionSheet) {
        this.actionType = 4
        this.target = target
    }

    constructor(target: ChannelAttachmentsActivity) {
        this.actionType = 5
        this.target = target
    }

    constructor(target: EnforceAppUpdateActivity) {
        this.actionType = 6
        this.target = target
    }

    constructor(target: CommunityDetailsActivity) {
        this.actionType = 7
        this.target = target
    }

    constructor(target: FeedbackCultureCardsActivity) {
        this.actionType = 8
        this.target = target
    }

    constructor(target: GlobalSearchFragment) {
        this.actionType = 9
        this.target = target
    }

    constructor(target: HomeActivity) {
        this.actionType = 10
        this.target = target
    }

    constructor(target: ContactsFragment) {
        this.actionType = 11
        this.target = target
    }

    constructor(target: CommentsFragment) {
        this.actionType = 12
        this.target = target
    }

    constructor(target: DeleteCommentSheet) {
        this.actionType = 13
        this.target = target
    }

    constructor(target: TimelineItemViewHolder) {
        this.actionType = 14
        this.target = target
    }

    constructor(target: TimelineItemViewHolder, args: ClickArgs?) {
        this.actionType = 15
        this.target = target
    }

    constructor(target: LikesBottomSheetFragment) {
        this.actionType = 16
        this.target = target
    }

    internal constructor(target: ChangePasswordFragment) {
        this.actionType = 17
        this.target = target
    }

    constructor(target: LoginPresenter) {
        this.actionType = 18
        this.target = target
    }

    constructor(target: PageSettingsFragment) {
        this.actionType = 19
        this.target = target
    }

    constructor(target: PhotoDetailActivity) {
        this.actionType = 20
        this.target = target
    }

    constructor(target: SettingsFragment) {
        this.actionType = 21
        this.target = target
    }

    constructor(target: LanguageActivity) {
        this.actionType = 22
        this.target = target
    }

    constructor(target: SecurityActivity) {
        this.actionType = 23
        this.target = target
    }

    constructor(target: ShareReceiverActivity) {
        this.actionType = 24
        this.target = target
    }

    constructor(target: AcceptTermsActivity) {
        this.actionType = 25
        this.target = target
    }

    constructor(target: AttachmentView) {
        this.actionType = 26
        this.target = target
    }

    constructor(target: MessageView<*>) {
        this.actionType = 27
        this.target = target
    }

    /**
     * The clicked view v is used only by branch 13, which passes it on to the sheet's own
     * listener.
     */
    override fun onClick(v: View) {
        when (this.actionType) {
            // The cast to () -> Unit is unchecked at run time, and it holds because only the
            // lambda constructor sets actionType 0.
            0 -> {
                (this.target as () -> Unit).invoke()
            }
            // Goes back through the dispatcher, so registered back callbacks get the first chance
            // to handle it; branches 2, 7, 23 and 25 call onBackPressed directly instead.
            1 -> {
                (this.target as OtherAppsActivity).onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                (this.target as DocumentsAppActivity).onBackPressed()
            }
            // The fragment goes back through its hosting activity, and requireActivity throws
            // IllegalStateException if the fragment is detached; branches 17 and 18 work the same
            // way.
            3 -> {
                (this.target as DocumentsAppFragment).requireActivity().onBackPressed()
            }
            4 -> {
                (this.target as WikiActionSheet).dismiss()
            }
            5 -> {
                (this.target as ChannelAttachmentsActivity).onBackPressedDispatcher.onBackPressed()
            }
            6 -> {
                (this.target as EnforceAppUpdateActivity).navigator.openAppUpdate()
            }
            7 -> {
                (this.target as CommunityDetailsActivity).onBackPressed()
            }
            8 -> {
                // Opens the home screen on the channels tab, starting it from the navigator's own
                // context.
                val navigator = (this.target as FeedbackCultureCardsActivity).navigator
                val intent = navigator.createHomeIntent(HomeTab.CHANNELS)
                navigator.context.startActivity(intent)
            }
            9 -> {
                (this.target as GlobalSearchFragment).clearSearch()
            }
            10 -> {
                // The bottom navigation is looked up on each click, so the check uses whichever
                // tab is selected at that moment, and on any other tab the click does nothing.
                val activity = this.target as HomeActivity
                // creating a channel is only offered on the channels tab
                if (activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId
                    == R.id.homeBottomNavigationChannels
                ) {
                    val navigator = activity.navigator
                    val intent = Intent(navigator.context, CreateChannelActivity::class.java)
                    navigator.context.startActivity(intent)
                }
            }
            11 -> {
                with(this.target as ContactsFragment) {
                    // Inside with, launch runs in the fragment's own coroutine scope, so
                    // onFabClick may suspend without blocking the click.
                    launch { onFabClick() }
                }
            }
            12 -> {
                val fragment = this.target as CommentsFragment
                val adapter = (fragment.view?.findViewById<View>(R.id.commentList) as RecyclerView).adapter
                // scroll back to the first comment if there is any
                if ((adapter?.itemCount ?: 0) > 0) {
                    (fragment.view?.findViewById<View>(R.id.commentList) as RecyclerView).smoothScrollToPosition(0)
                }
                // The overlay fades whether or not the list scrolled; with no adapter or zero
                // items only the fade happens.
                fragment.view?.findViewById<View>(R.id.scrollToBottomOverlay)!!.fadeOut(160L)
            }
            13 -> {
                with(this.target as DeleteCommentSheet) {
                    // Runs the sheet's delete listener with the clicked view first, then closes
                    // the sheet.
                    onDeleteCommentClicked.onClick(v)
                    dismiss()
                }
            }
            14 -> {
                with(this.target as TimelineItemViewHolder) {
                    // currentItem is read into a local once so the null check and the call see the
                    // same value; with no item the click is ignored.
                    val item = currentItem
                    if (item != null) {
                        clickHandler.onItemClick(item)
                    }
                }
            }
            // Same handling as 14: the item is forwarded only when currentItem is non-null.
            15 -> {
                with(this.target as TimelineItemViewHolder) {
                    val item = currentItem
                    if (item != null) {
                        clickHandler.onItemClick(item)
                    }
                }
            }
            // The parent is dismissed only when it is a DialogFragment; otherwise the as? cast
            // yields null and nothing happens.
            16 -> {
                ((this.target as LikesBottomSheetFragment).parentFragment as? androidx.fragment.app.DialogFragment)?.dismiss()
            }
            17 -> {
                (this.target as ChangePasswordFragment).requireActivity().onBackPressed()
            }
            18 -> {
                (this.target as LoginPresenter).requireActivity().onBackPressed()
            }
            19 -> {
                (this.target as PageSettingsFragment).subscriptionListener.onUnsubscribeClick()
            }
            20 -> {
                (this.target as PhotoDetailActivity).onBackPressedDispatcher.onBackPressed()
            }
            // Only switches notification settings off; this listener never enables them.
            21 -> {
                (this.target as SettingsFragment).notificationSettings.setEnabled(false)
            }
            22 -> {
                (this.target as LanguageActivity).onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                (this.target as SecurityActivity).onBackPressed()
            }
            // finish closes the activity directly instead of going through back handling.
            24 -> {
                (this.target as ShareReceiverActivity).finish()
            }
            25 -> {
                (this.target as AcceptTermsActivity).onBackPressed()
            }
            26 -> {
                with(this.target as AttachmentView) {
                    // Inside with, this is the AttachmentView rather than the listener, so the
                    // callback receives the attachment and the view that holds it.
                    onAttachmentClick.invoke(attachment, this)
                }
            }
            27 -> {
                (this.target as MessageView<*>).onActionClick()
            }
        }
    }

}
