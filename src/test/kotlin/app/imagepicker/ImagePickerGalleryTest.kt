/*
 * Follows a gallery pick through two activity hops: the caller starts the picker for a result, and
 * the picker starts a content request. The system's answer is then fed back, and the test checks
 * what the picker returns. Each hop is taken from Robolectric's record of started activities, so
 * the steps must run in this order.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Changing a profile picture: the app's ImagePicker starts the image picker (the replacement in stubs/) for a
 * result, the picker asks the system for an image, and the picked image comes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class ImagePickerGalleryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun imagePickedFromTheGalleryComesBackToTheCaller() {
        // A plain activity acts as the caller, and Robolectric records what it starts.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // Request code 101 must come back on the picker request; compress(1024) is only a builder
        // setting and is not checked here.
        ImagePicker(host).provider(PickerSource.GALLERY).compress(1024).start(101)

        val pickerRequest = shadowOf(host).nextStartedActivityForResult
        assertEquals(101, pickerRequest.requestCode)
        // The picker is built from the very intent the caller sent, so its extras decide that it
        // goes to the gallery.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pickerRequest.intent).setup().get()
        val galleryRequest = shadowOf(picker).nextStartedActivityForResult
        // A gallery pick is a GET_CONTENT request for any image type.
        assertEquals(Intent.ACTION_GET_CONTENT, galleryRequest.intent.action)
        assertEquals("image/*", galleryRequest.intent.type)

        val picked = Uri.parse("content://media/external/images/media/7")
        // Feeds the gallery's answer back as if the system had returned it.
        shadowOf(picker).receiveResult(galleryRequest.intent, Activity.RESULT_OK, Intent().setData(picked))

        // The picker finishes at once and passes the same URI on unchanged.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(picked, shadowOf(picker).resultIntent.data)
    }

    @Test
    fun cancelledGalleryGivesTheCallerNoImage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ImagePicker(host).provider(PickerSource.GALLERY).start(102)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
            .setup().get()
        val galleryRequest = shadowOf(picker).nextStartedActivityForResult

        // A cancel with no data must still finish the picker and report the cancel to the caller.
        shadowOf(picker).receiveResult(galleryRequest.intent, Activity.RESULT_CANCELED, null)

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }
}
