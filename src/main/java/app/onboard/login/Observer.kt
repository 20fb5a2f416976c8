/*
 * Relays LiveData emissions to one of eight targets, each with its own handling. The constructor
 * overload sets a kind number that matches the target's type, and onChanged switches on that
 * number. It then casts both the target and the emitted value to the types expected for that kind.
 * The LiveData being observed must therefore emit the type that its branch casts to. The handlers
 * cover login screen state, search toasts, filter lists, PIN UI models, password errors, shared
 * avatars, upload service binding and scrolling to the first item.
 */
package app.onboard.login

import android.content.Context
import android.content.Intent
import android.view.View
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.io.network.FileTransferService
import com.quaranix.messenger.android.ui.recyclerview.ScrollBehavior
import app.list.ContactList
import app.databinding.PinInputBindingBase
import extensions.DateFormats
import logging.Log2
import app.password.PasswordViewModel
import scroll.ListScrollHandler
import scroll.ScrollToFirstRunnable
import search.SearchFiltersFragment
import app.sync.UploadManager
import util.showActivityToast as showToast
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import java.net.URI

/**
 * The primary constructor is private, so only the typed overloads below can create an instance,
 * and each overload fixes a kind from 0 to 7.
 */
class Observer private constructor(private val kind: Int, private val target: Any) : androidx.lifecycle.Observer<Any?> {
    /**
     * To add a target, add a constructor with an unused number and a matching branch in onChanged;
     * kind 7 is handled by the else branch.
     */
    constructor(target: WebLoginActivity)    : this(0, target) { }
    constructor(target: SearchActivity)      : this(1, target) { }
    constructor(target: SearchFiltersFragment) : this(2, target) { }
    constructor(target: PinInputBindingBase) : this(3, target) { }
    constructor(target: PasswordViewModel)   : this(4, target) { }
    constructor(target: ShareReceiverActivity) : this(5, target) { }
    constructor(target: UploadManager)       : this(6, target) { }
    constructor(target: ListScrollHandler)   : this(7, target) { }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as WebLoginActivity
                val state = value as WebLoginViewModel.ScreenState?
                Log2.debug("ScreenTransition: $state")
                // The when is exhaustive over the nullable enum, and a null state does nothing.
                when (state) {
                    // PROGRESS shows the loading dialog and the overlay that covers the web view,
                    // and LOGIN hides both again.
                    WebLoginViewModel.ScreenState.PROGRESS -> {
                        activity.loadingDialog.show()
                        activity.webView.webViewOverlay.visibility = View.VISIBLE
                    }
                    WebLoginViewModel.ScreenState.LOGIN -> {
                        activity.loadingDialog.dismiss()
                        activity.webView.webViewOverlay.visibility = View.GONE
                    }
                    WebLoginViewModel.ScreenState.LOGIN_SUCCEEDED -> {
                        // On success, control passes to appFeature.proceed, and the dialog and
                        // overlay are left in their current state.
                        activity.appFeature.proceed()
                    }
                    null -> Unit
                }
            }
            1 -> {
                val activity = target as SearchActivity
                // The value is cast to a non-null String, so a null emission throws instead of
                // showing an empty toast.
                val msg = value as String
                activity.showToast(msg)
            }
            2 -> {
                val fragment = target as SearchFiltersFragment
                val filters = value as List<Any?>?
                val adapter = fragment.adapter
                // Clearing and then adding replaces the whole list, and filterIsInstance drops
                // other elements: [filterA, "x", null] leaves only filterA. A null list throws at
                // the !! operator.
                adapter.searchFilters.clear()
                adapter.searchFilters.addAll(filters!!.filterIsInstance<SearchFilter>())
                // A full refresh is used because every row may have changed.
                adapter.notifyDataSetChanged()
            }
            3 -> {
                val binding = target as PinInputBindingBase
                val state = value as PasswordViewModel.PasswordFragmentUIModel
                // The emitted UI model is handed straight to the binding.
                binding.setUiModel(state)
            }
            4 -> {
                val viewModel = target as PasswordViewModel
                // Each emission adds a source from getStringLive to uiState. When that source
                // emits, the current State is copied with type ERROR and this error message. The
                // reset button is shown only if the emitted string is non-null. uiState must
                // already hold a State, or the cast fails.
                val error = value as String?
                viewModel.uiState.addSource(viewModel.getStringLive(R.string.security_reset_app_button)) { reset ->
                    viewModel.uiState.value = (viewModel.uiState.value as PasswordViewModel.State)
                        .copy(
                            stateType = PasswordViewModel.StateType.ERROR,
                            errorMessage = error,
                            isResetAppVisible = reset != null
                        )
                }
            }
            5 -> {
                val activity = target as ShareReceiverActivity
                // A null URI means there is no avatar to apply, so nothing is opened.
                val avatar = value as URI?
                if (avatar != null) {
                    val navigator = activity.getNavigator()
                    // The user id comes from preferences, so the contact opened is the current
                    // user's own profile.
                    val profileId = activity.preferences.userId
                    // opens the own profile with the shared picture as the new avatar
                    val intent = Intent(navigator.context, ContactDetailsActivity::class.java)
                    intent.putExtra("contactId", profileId)
                    intent.putExtra("sharedAvatar", avatar)
                    intent.putExtra("editProfileEnabled", true)
                    // The activity is started from the navigator's context rather than directly
                    // from the ShareReceiverActivity.
                    navigator.context.startActivity(intent)
                }
            }
            6 -> {
                val manager = target as UploadManager
                // The service stays bound while any upload is pending. If the map is empty and the
                // service is bound, it is unbound; if the map has entries and the service is
                // unbound, it is bound. A null map changes nothing.
                val uploads = value as Map<*, *>?
                if (uploads != null && uploads.isEmpty() && manager.isBound) {
                    try {
                        manager.context.unbindService(manager)
                    } catch (t: Throwable) {
                        try {
                            Log2.error(t)
                        } finally {
                            manager.isBound = false
                        }
                    }
                    manager.isBound = false
                } else if (uploads != null && uploads.isNotEmpty() && !manager.isBound) {
                    // isBound takes the result of bindService, so if binding fails it stays false
                    // and a later non-empty emission tries again.
                    manager.isBound = manager.context.bindService(
                        Intent(manager.context, FileTransferService::class.java),
                        manager,
                        Context.BIND_AUTO_CREATE
                    )
                }
            }
            else -> {
                val scrollHandler = target as ListScrollHandler
                // Only a non-null, non-empty list triggers a scroll.
                val contacts = value as ContactList<*>?
                if (contacts != null && contacts.size > 0) {
                    val scrollPosition = ScrollBehavior.SCROLL_TO_FIRST_POSITION
                    // The scroll happens only when the handler's behavior is
                    // SCROLL_TO_FIRST_POSITION.
                    if (scrollHandler.scrollBehavior == scrollPosition) {
                        // The delay is a quarter of the recycler view's animation duration; a
                        // duration of 400 gives a delay of 100.
                        val delay = DateFormats.animationDuration(scrollHandler.recyclerView) / 4
                        DateFormats.postDelayed(scrollHandler.recyclerView, delay, ScrollToFirstRunnable(contacts, scrollHandler))
                    }
                }
            }
        }
    }
}
