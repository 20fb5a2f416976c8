/*
 * The test opens bob's profile on a stub session and waits for his fields to render. It then
 * clicks each action and reads the started intent from the profile's shadow. Most actions start a
 * chooser, so chosen unwraps the intent inside it, while the website tap starts its view intent
 * directly. Each click is followed by exactly one read, which consumes one queued intent, so
 * clicks and reads must stay paired in order.
 */
package com.quaranix.messenger.android.colleagues

import android.content.Intent
import android.os.Looper
import android.view.View
import app.contactdetails.CallContactBottomSheet
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A colleague called from the call sheet; his mail button, link, e-mail and phone fields start the right apps. */
@RunWith(RobolectricTestRunner::class)
class CallAndFieldActionsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun colleagueIsCalledAndHisFieldsOpenApps() = StubSession().use { session ->
        val profile = openBobsProfile(session)
        val fields = profile.fields
        // The message lambda is evaluated only when the wait fails, and it reports which field
        // keys were rendered by then.
        waitFor({ "bob's fields: " + fields.fieldViews.keys }) { fields.text("website")?.text.toString() == "bob.intranet.example" }
        val started = { shadowOf(profile).nextStartedActivity }
        // The !! fails if the started intent is not a chooser carrying EXTRA_INTENT.
        val chosen = { started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! }
        // Field rows are clicked through their tap overlay view, looked up by the field's key.
        val tap = { key: String -> fields.fieldViews[key]!!.findViewById<View>(R.id.contactDetailsTapOverlay).performClick() }

        profile.findViewById<View>(R.id.llPhone).performClick()
        // The bottom sheet is added by a fragment transaction, which commits on the main looper;
        // idling it first lets findFragmentByTag find the sheet.
        shadowOf(Looper.getMainLooper()).idle()
        (profile.supportFragmentManager.findFragmentByTag("CallContactBottomSheet") as CallContactBottomSheet).callMobileContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // schemeSpecificPart drops the URI scheme, so only the number is compared.
        chosen().let { assertEquals(Intent.ACTION_DIAL to "+491702000", it.action to it.data!!.schemeSpecificPart) }

        profile.findViewById<View>(R.id.llEmail).performClick()
        chosen().let { assertEquals(Intent.ACTION_SENDTO to "bob@intranet.example", it.action to it.data!!.schemeSpecificPart) }
        tap("website")
        started().let { assertEquals(Intent.ACTION_VIEW to "https://bob.intranet.example", it.action to it.dataString) }
        tap("email")
        // The e-mail field sends the address as EXTRA_TEXT of a SEND intent, unlike the mail
        // button above, which uses SENDTO with the address in the URI.
        chosen().let { assertEquals(Intent.ACTION_SEND to "bob@intranet.example", it.action to it.getStringExtra(Intent.EXTRA_TEXT)) }
        tap("phone")
        chosen().let { assertEquals(Intent.ACTION_VIEW to "+494020001", it.action to it.data!!.schemeSpecificPart) }
    }
}
