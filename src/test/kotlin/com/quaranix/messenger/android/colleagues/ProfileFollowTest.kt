package com.quaranix.messenger.android.colleagues

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.FollowState
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J48 and J51: a colleague's profile opened from the colleagues tab; following and unfollowing change the server's subscription. */
@RunWith(RobolectricTestRunner::class)
class ProfileFollowTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun profileOpensAndFollowTogglesTheSubscription() = StubSession().use { session ->
        val home = startLoggedInHome(session)
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeBottomNavigationColleagues
        val list = home.contactsFragment.requireView().findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view)
        waitFor({ "colleagues: " + session.server.requestLog }) { (list.adapter?.itemCount ?: 0) >= 3 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Adams, Brown, Clark: Bob
        val profile = Robolectric.buildActivity(ContactDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val viewModel = profile.viewModel
        waitFor({ "bob's profile: " + session.server.requestLog }) { viewModel.contact.value?.displayName == "Bob Brown" && viewModel.contactState.value == FollowState.NOT_FOLLOWING }
        val subscriptions = session.server.state.subscriptions
        val follows = { subscriptions.toList().count { it["userId"] == "u-alice" && it["targetId"] == "u-bob" } }

        val follow = profile.findViewById<TextView>(R.id.vPrimaryButton)
        waitFor({ "the follow button: ${follow.text}" }) { follow.text == profile.getString(R.string.contact_follow) }
        follow.performClick()
        waitFor({ "following: $subscriptions" }) { follows() == 1 && follow.text == profile.getString(R.string.contact_unfollow) }
        follow.performClick()
        waitFor({ "not following: $subscriptions" }) { follows() == 0 && follow.text == profile.getString(R.string.contact_follow) }
        assertEquals("u-bob" to "Bob Brown", profile.contactInfo.id to profile.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
    }
}
