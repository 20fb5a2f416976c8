/*
 * Signs alice in on the stub and rebuilds the Koin graph, so the backend version check runs on
 * clients that trust the stub. It then starts AboutActivity and reads its data binding back from
 * the content view's first child. It asserts that the binding's lifecycle owner is the activity
 * and that the server-host row shows the stub's domain.
 */
package com.quaranix.messenger.android.binding

import android.view.ViewGroup
import android.widget.TextView
import app.apps.AuthInteractor
import app.databinding.ActivityAboutBinding
import androidx.databinding.DataBindingUtil
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The About screen (More menu) of a signed-in app binds its layout through the app's generated mapper. */
@RunWith(RobolectricTestRunner::class)
class AboutBindingTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aboutScreenInflatesItsBindingThroughTheAppMapper() = StubSession().use { session ->
        session.login("alice", "alice-pw")
        // The version the app's domain step stores, which About shows.
        assertTrue(runBlocking { rebuildAppGraph().get<AuthInteractor>().checkBackendVersion() })
        // setup() takes the activity through create, start and resume, so the layout is bound
        // before it is read.
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // getBinding returns null for a root not inflated through data binding, and the !! then
        // fails the test.
        val binding: ActivityAboutBinding = DataBindingUtil.getBinding(root)!!
        assertSame(activity, binding.lifecycleOwner)
        assertEquals(session.server.domain, binding.layoutServerHost.root.findViewById<TextView>(R.id.aboutScreenItemTextValue).text.toString())
    }
}
