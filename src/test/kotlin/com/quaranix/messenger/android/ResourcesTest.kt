/*
 * Checks, through the application context Robolectric starts, that the app's package name and its
 * resource strings are the ones in use.
 */
package com.quaranix.messenger.android

import com.quaranix.fruitcompany.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest and the app's resource apk are what Robolectric loads. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appStringResourceIsReadThroughTheAppContext() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("com.quaranix.fruitcompany.engage.android", context.packageName)
        // The label the package manager loads from the manifest must resolve to the same app_name
        // string.
        assertEquals(context.getString(R.string.app_name), context.applicationInfo.loadLabel(context.packageManager).toString())
    }
}
