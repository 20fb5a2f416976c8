package com.quaranix.messenger.android.colleagues

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contactdetails.ContactDetailsFragment
import app.sync.SettingsManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.home.HomeScreen
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.pages.MenuStart
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/** The server's profile fields, stored as the start (or a login) stores them with the settings. */
private fun storeProfileFields() = runBlocking { GlobalContext.get().get<SettingsManager>().updateSettings().join() }

/** Alice's own profile, opened from the More tab's contact row; she may manage users (so edit her profile). */
fun openOwnProfile(session: StubSession): ContactDetailsActivity {
    val home = HomeScreen.start(session, listOf("USE_MESSAGING", "ACCESS_PAGES", "MANAGE_USER"))
    storeProfileFields()
    home.findViewById<View>(R.id.homeBottomNavigationMore).performClick()
    val menu = home.menuNavigationsFragment.requireView()
    waitFor({ "alice in the More tab: " + session.server.requestLog }) {
        menu.findViewById<TextView>(R.id.menuScreenContactName).text.toString() == "Alice Adams"
    }
    menu.findViewById<View>(R.id.contactContainerLayout).performClick()
    return MenuStart.started(home)
}

/** Bob's profile, opened from the colleagues tab (Adams, Brown, Clark). */
fun openBobsProfile(session: StubSession): ContactDetailsActivity {
    val home = startLoggedInHome(session)
    storeProfileFields()
    home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeBottomNavigationColleagues
    val list = home.contactsFragment.requireView().findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view)
    waitFor({ "colleagues: " + session.server.requestLog }) { (list.adapter?.itemCount ?: 0) >= 3 }
    list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    return MenuStart.started(home)
}

/** The profile's fields (ContactDetailsFragment). */
val ContactDetailsActivity.fields: ContactDetailsFragment
    get() = supportFragmentManager.findFragmentById(R.id.contactDetailsFragmentContainer) as ContactDetailsFragment

/** The text box of field [key]. */
fun ContactDetailsFragment.text(key: String): EditText? =
    fieldViews[key]?.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)?.editText
