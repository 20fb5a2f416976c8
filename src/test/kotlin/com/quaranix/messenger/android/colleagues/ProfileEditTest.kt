/*
 * Both tests open alice's own profile on a stub session and drive it through its toolbar's
 * edit/save menu item, then check the result on the stub server and in the view model. The first
 * test marks jobTitle immutable in the stub's field definitions before opening the profile. It
 * then runs three edits: one discarded after confirming, one saved, and one whose save fails once
 * the server is closed. The second test runs the image picker by hand, passing its result back to
 * the profile, then saves and checks the upload; finally it recreates the activity with the avatar
 * sheet open.
 */
package com.quaranix.messenger.android.colleagues

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The own profile's fields edited (not an immutable one), discarded after confirming, saved, and kept in edit mode when the save fails; a new avatar picked and uploaded, its sheet closed by a recreate. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The jobTitle field definition is changed on the stub server before openOwnProfile runs.
     */
    @Test
    fun ownProfileFieldIsDiscardedThenSaved() = StubSession().use { session ->
        @Suppress("UNCHECKED_CAST") // alice's job title (an options field) may not be changed
        (session.server.state.list("profileFields")[0]["fields"] as List<MutableMap<String, Any?>>).first { it["name"] == "jobTitle" }["immutable"] = true
        val profile = openOwnProfile(session)
        val fields = profile.fields
        waitFor({ "alice's fields: " + fields.fieldViews.keys }) { fields.text("department")?.text.toString() == "Development" }
        val menu = profile.findViewById<Toolbar>(R.id.tbDetails).menu
        assertTrue(menu.findItem(R.id.menuContactEditSave).isVisible)
        // The same menu item toggles: called outside edit mode it enters edit mode, and called in
        // edit mode it saves, as the pairs of calls below show.
        val edit = { menu.performIdentifierAction(R.id.menuContactEditSave, 0) }

        edit()
        // performClick returns false when no click listener ran, so this asserts that the
        // immutable field's overlay cannot be tapped in edit mode.
        assertFalse(fields.fieldViews["jobTitle"]!!.findViewById<View>(R.id.contactDetailsTapOverlay).performClick())
        fields.text("department")!!.setText("Research")
        // Going back with an unsaved change raises a confirm dialog; its positive button discards
        // the change.
        profile.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the discard's posted updates run before edit mode and the
        // field text are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, profile.viewModel.isEditMode.value)
        // The field shows the stored value again, so the discard reset it and did not just leave
        // edit mode.
        assertEquals("Development", fields.text("department")!!.text.toString())

        edit()
        fields.text("department")!!.setText("Research")
        edit()
        val alice = session.server.state.userByName("alice")!!
        // Both sides are awaited: the stub user record and the view model's contact must both hold
        // the new value.
        waitFor({ "saved: $alice" }) { alice["department"] == "Research" && profile.viewModel.contact.value?.department == "Research" }
        assertEquals(false, profile.viewModel.isEditMode.value)
        assertEquals("Research", fields.text("department")!!.text.toString())

        edit()
        fields.text("department")!!.setText("Sales")
        session.server.close() // the save gets the error status of an unreachable server
        edit()
        // The condition accepts either leaving edit mode or a false save result, so the wait ends
        // in both cases; the assert below then requires edit mode to remain.
        waitFor({ "the failed save" }) { profile.viewModel.isEditMode.value == false || profile.viewModel.saveResult.value == false }
        assertEquals(true, profile.viewModel.isEditMode.value)
    }

    @Test
    fun newAvatarIsPickedAndUploaded() = StubSession().use { session ->
        val profile = openOwnProfile(session)
        // The profile is waited on until it has loaded alice, before her avatar is tapped.
        waitFor({ "alice's profile" }) { profile.viewModel.contact.value?.id == "u-alice" }
        profile.findViewById<View>(R.id.ivContactDetails).performClick() // the own avatar
        shadowOf(Looper.getMainLooper()).idle()
        // The profile's root view must stay visible while the sheet is shown.
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.clRoot).visibility)
        val sheet = profile.supportFragmentManager.findFragmentByTag("EditAvatarOrCoverBottomSheetFragment") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.editImageChange).performClick()

        // the picker (gallery) hands back the picked image
        val pick = shadowOf(profile).nextStartedActivityForResult
        // The picker activity is built from the intent the profile started for a result, so it
        // runs its own launch logic.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick.intent).setup().get()
        val image = File(profile.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The picker in turn starts an activity for a result; the test answers it with RESULT_OK
        // and a file Uri, standing in for the gallery's pick.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The picker's own result code and intent are passed back to the profile under the
        // profile's original request.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // A picked image puts the profile into edit mode, so the next menu action saves it.
        assertEquals(true, profile.viewModel.isEditMode.value)

        profile.findViewById<Toolbar>(R.id.tbDetails).menu.performIdentifierAction(R.id.menuContactEditSave, 0)
        val alice = session.server.state.userByName("alice")!!
        waitFor({ "uploaded: $alice" }) { alice["avatarUrl"] != null && profile.viewModel.contact.value?.avatarUrl == alice["avatarUrl"] }
        // The last upload is four bytes long, matching the four bytes written to me.png.
        assertEquals(4L, session.server.state.uploads.last()["length"])

        // the sheet open while the profile is recreated (rotation) closes instead of stopping the restore
        profile.findViewById<View>(R.id.ivContactDetails).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The recreate happens while the sheet is showing; the test passes if the restore
        // completes without an exception.
        profile.recreate()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
