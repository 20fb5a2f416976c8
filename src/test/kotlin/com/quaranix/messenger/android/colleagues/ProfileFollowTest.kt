/*
 * The test opens bob's profile from the colleagues tab and waits until the view model holds his
 * contact with a NOT_FOLLOWING state. It checks the labels the fields render against the server's
 * labels. It then clicks the primary button twice and, after each click, waits until the server's
 * subscriptions and the button text agree. Button text is compared with string resources, not
 * literals.
 */
package com.quaranix.messenger.android.colleagues

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.FollowState
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A colleague's profile opened from the colleagues tab, its labels the server's; following and unfollowing change the server's subscription. */
@RunWith(RobolectricTestRunner::class)
class ProfileFollowTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun profileOpensAndFollowTogglesTheSubscription() = StubSession().use { session ->
        val profile = openBobsProfile(session)
        val viewModel = profile.viewModel
        // The follow state is awaited together with the contact, so the button is checked only
        // after the state has loaded.
        waitFor({ "bob's profile: " + session.server.requestLog }) { viewModel.contact.value?.displayName == "Bob Brown" && viewModel.contactState.value == FollowState.NOT_FOLLOWING }
        // the server's labels: the group header, a field's title and an option's value; a key it has no label for is shown as is
        val fields = profile.fields
        // Field titles are shown as the TextInputLayout hint of each field's row.
        val hint = { key: String -> fields.fieldViews[key]!!.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).hint.toString() }
        val header = fields.sectionViews["contact"]!!.findViewById<TextView>(R.id.contactDetailsSectionTitle)
        waitFor({ "bob's labels: ${header.text}, ${fields.text("jobTitle")?.text}" }) { fields.text("jobTitle")?.text.toString() == "Product designer" }
        // "USER.WEBSITE" is the raw key of the website field's title.
        assertEquals(listOf("Contact", "Phone", "USER.WEBSITE"), listOf(header.text.toString(), hint("phone"), hint("website")))
        val subscriptions = session.server.state.subscriptions
        // The count runs over a copy made by toList, not over the live subscription list, and
        // counts only alice's subscriptions to bob.
        val follows = { subscriptions.toList().count { it["userId"] == "u-alice" && it["targetId"] == "u-bob" } }

        val follow = profile.findViewById<TextView>(R.id.vPrimaryButton)
        waitFor({ "the follow button: ${follow.text}" }) { follow.text == profile.getString(R.string.contact_follow) }
        follow.performClick()
        // Both conditions must hold at once: one subscription on the server and the button now
        // offering to unfollow.
        waitFor({ "following: $subscriptions" }) { follows() == 1 && follow.text == profile.getString(R.string.contact_unfollow) }
        follow.performClick()
        // A second click removes the subscription, so the count returns to zero.
        waitFor({ "not following: $subscriptions" }) { follows() == 0 && follow.text == profile.getString(R.string.contact_follow) }
        // After both toggles, the profile still shows bob in both its contactInfo id and its
        // header title.
        assertEquals("u-bob" to "Bob Brown", profile.contactInfo.id to profile.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
    }
}
