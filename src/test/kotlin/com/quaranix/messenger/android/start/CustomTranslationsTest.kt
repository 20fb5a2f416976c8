/*
 * Stores one custom translation in the local database, restarts the application object and the
 * launcher, and waits until the translations repository returns the stored text for that string
 * resource. The live value is read only after the main looper is idled. A string without a stored
 * translation must still match the bundled resource.
 */
package com.quaranix.messenger.android.start

import app.persistence.dao.StubDao
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.persistence.data.TranslationsEntity
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A custom translation stored for the tenant overrides the bundled string once the app starts with a server host. */
@RunWith(RobolectricTestRunner::class)
class CustomTranslationsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun storedTranslationOverridesBundledString() = StubSession().use { session ->
        session.login("alice", "alice-pw")
        val app = RuntimeEnvironment.getApplication() as CoyoApplication
        val dao = GlobalContext.get().get<StubDao>()
        // The upsert runs on a separate thread that is joined before the restart, so the row is
        // stored by the time the translations load.
        Thread { dao.upsert(TranslationsEntity("default_error_msg", "Etwas ging schief")) }.apply { start(); join() }
        // the process starts again with a stored host: the translations load
        app.onCreate()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val translations = GlobalContext.get().get<TranslationsRepository>()
        val live = translations.getStringLive(R.string.default_error_msg)
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds because the repository may pick up the row some time after
        // start; on timeout the assertion below reports the mismatch.
        while (translations.getString(R.string.default_error_msg) != "Etwas ging schief" && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals("Etwas ging schief", translations.getString(R.string.default_error_msg))
        ShadowLooper.idleMainLooper()
        assertEquals("Etwas ging schief", live.value)
        // strings without a custom translation stay the bundled ones
        assertEquals(app.getString(R.string.app_name), translations.getString(R.string.app_name))
    }
}
