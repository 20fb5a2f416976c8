/*
 * Reacts to one of the home screen's observed values, chosen by the integer given at construction,
 * and applies it to the activity's views, dialogs or navigation. For the maintenance response
 * (kind 0), it attaches or detaches a second instance of kind 9, which shows the maintenance
 * message as an indefinite snackbar whose OK action is HomeDismissAction. The other kinds toggle
 * bottom navigation items, the toolbar avatar, the loading dialog, terms navigation and logout
 * handling. Any kind outside 0 to 9 shows the value as a plain message.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.HomeNavigationTarget
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.config.ErrorState
import kotlinx.coroutines.launch
import app.model.Contact
import app.snackbar.SnackbarCustomization
import com.google.android.material.snackbar.Snackbar
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

// kind selects which of the activity's observed values this instance handles
class HomeActivityObserver(private val activity: HomeActivity, private val kind: Int): Observer<Any?> {

    /**
     * Created once and reused, so the observer later removed from maintenanceMessage is the same
     * object that was attached to it.
     */
    private val maintenanceMessageObserver by lazy { HomeActivityObserver(activity, 9) }

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // A null response, or one whose active flag is false or null, counts as inactive
                // and clears any shown message.
                val response = o as MaintenanceResponse?
                if (response?.active != true) {
                    activity.getTabsController().dismiss()
                    activity.homeViewModel.maintenanceMessage.removeObserver(maintenanceMessageObserver)
                } else {
                    activity.homeViewModel.maintenanceMessage.observe(activity, maintenanceMessageObserver)
                }
            }

            1 -> {
                val contact = o as Contact?
                if (contact != null && contact != Contact.EMPTY) {
                    val avatar = activity.findViewById<View?>(R.id.home_fragment_toolbar_avatar)
                    avatar?.let { view ->
                        val nav = activity.lazyNavigationController
                        val privileges = nav.value.session.getCurrentPrivileges()
                        // Users holding MANAGE_USER get a loaded, clickable avatar that opens this
                        // contact's details by id. For everyone else the avatar view is set to
                        // GONE (8).
                        if (privileges.contains("MANAGE_USER")) {
                            activity.lazyUserSession.value.loadAvatar(
                                contact,
                                view.findViewById<ImageView>(R.id.avatar_view_image),
                                view.findViewById<TextView>(R.id.avatar_view_initials_text)
                            )
                            view.setOnClickListener {
                                activity.startActivity(Intent(activity, ContactDetailsActivity::class.java).putExtra("contactId", contact.id))
                            }
                            view.isClickable = true
                            view.isFocusable = true
                            // The theme's borderless ripple becomes the background, giving touch
                            // feedback now that the view is clickable.
                            val borderlessRippleCompat = resolveDrawableAttribute(
                                activity,
                                R.attr.selectableItemBackgroundBorderless
                            )
                            view.background = borderlessRippleCompat
                        }
                        else {
                            view.setVisibility(8)
                        }
                    }
                }
            }

            2 -> {
                // This cast to a non-null Boolean needs the value to be present; kinds 3, 4 and 5
                // cast the same way.
                val channelsVisible = o as Boolean
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeBottomNavigationChannels).setVisible(channelsVisible)
            }

            3 -> {
                val notificationsVisible = o as Boolean
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeBottomNavigationNotifications).setVisible(notificationsVisible)
                if (notificationsVisible) {
                    val viewModel = activity.homeViewModel
                    // The status load is launched with the view model as its coroutine scope, and
                    // only when the tab is shown, never when it is hidden.
                    viewModel.launch { NotificationsStatusCoroutine(viewModel).load() }
                }
            }

            4 -> {
                val navColleaguesVisible = o as Boolean
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeBottomNavigationColleagues).setVisible(navColleaguesVisible)
            }

            5 -> {
                val feedsVisible = o as Boolean
                activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeBottomNavigationFeeds).setVisible(feedsVisible)
                // Each true value passes the activity's current intent to
                // handleNotificationIntent, so this can run more than once per intent.
                if (feedsVisible) activity.handleNotificationIntent(activity.intent)
            }

            6 -> {
                // A null value leaves the loading dialog as it is.
                val isLoading = o as Boolean?
                isLoading?.let {
                    if (isLoading) {
                        activity.loadingDialog.show()
                    } else activity.loadingDialog.hide()
                }
            }

            7 -> {
                val target = o as HomeNavigationTarget?
                target?.let {
                    when (target) {
                        // PRIVACY is accepted with no action; only TERMS opens a screen.
                        HomeNavigationTarget.PRIVACY -> Unit

                        HomeNavigationTarget.TERMS -> {
                            val navigator = activity.appFeature
                            navigator.activity.startActivity(Intent(navigator.activity, AcceptTermsActivity::class.java))
                        }
                    }
                }
            }

            8 -> {
                // A null state is forwarded as well, and the logout handler deals with it.
                val errorState = o as ErrorState?
                activity.logoutHandler.handleState(errorState)
            }

            9 -> {
                val message = o as String
                // The indefinite length keeps the message visible until the OK action acknowledges
                // it and dismisses it.
                activity.getTabsController().show(
                    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation),
                    message,
                    SnackbarCustomization(Snackbar.LENGTH_INDEFINITE, R.string.shared_ok, R.color.n600),
                    HomeDismissAction(activity)
                )
            }

            else -> {
                // This is the fallback for every other kind, and the value must be a non-null
                // String.
                val message = o as String
                activity.showMessage(message)
            }
        }
    }
}
