/*
 * Checks one sign-out end to end against a stub server. The test logs alice in with the password
 * grant, stores the session, then runs the application's onCreate again and starts MainActivity,
 * so the app comes up logged in with the Koin graph built then. It seeds a row in the in-memory
 * database and a file under the cache directory, then runs LogoutManager.logout and blocks until
 * it is done. Finally it checks the stored session, the file, the table, and that the stub refuses
 * the old token with 401. tearDown stops Koin and closes the server.
 */
package com.quaranix.messenger.android.start

import app.callbacks.LogoutManager
import app.data.AppPreferences
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import java.io.File

/** Signing out from a logged-in start revokes the token at the server and clears session, in-memory database and caches. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    private lateinit var server: StubServer
    /**
     * Lazy because the server is only created inside the test. The first use must come after
     * server is assigned, or the lateinit read throws.
     */
    private val http by lazy {
        OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
    }

    @After
    fun tearDown() {
        // Stops the Koin context the re-run onCreate started, so the next test can start its own.
        stopKoin()
        server.close()
    }

    @Test
    fun signOutClearsSessionDatabaseAndCaches() {
        server = StubServer().start().also { it.trustInThisJvm() }
        // Taken from the Koin graph already running before onCreate is called again; the session
        // written here is what the restarted app reads.
        val prefs = GlobalContext.get().get<AppPreferences>()
        prefs.setDomain(server.domain)
        prefs.prefs.getString("api_context", "web").set("api")
        val body = FormBody.Builder().add("grant_type", "password").add("username", "alice").add("password", "alice-pw").build()
        // use closes the response once the token has been read from its body.
        val token = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("access_token") }
        prefs.setAccessToken(token)
        prefs.setLoggedIn(true)
        // the process starts again with the stored session (its HTTP clients now trust the stub server)
        (RuntimeEnvironment.getApplication() as CoyoApplication).onCreate()
        // setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        val memory = koin.get<CoyoMemoryDatabase>()
        // A row the logout has to remove from video_preview_data.
        memory.openHelper.writableDatabase.execSQL("INSERT INTO video_preview_data (id, thumbnailUrl) VALUES ('v1', 'https://x/t.png')")
        // An attachment file in the cache directory; it must not exist after the logout.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "attachments/a.txt").apply { parentFile!!.mkdirs(); writeText("x") }

        // blockingGet waits for the logout to finish, so every check below runs after all its
        // steps.
        koin.get<LogoutManager>().logout(false, false).blockingGet()

        assertFalse(prefs.isLoggedIn())
        // A cleared token reads back as an empty string.
        assertEquals("", prefs.getAccessToken())
        assertFalse(cached.exists())
        // COUNT(*) always yields one row, so moveToFirst succeeds and the count read must be 0.
        memory.openHelper.readableDatabase.query("SELECT COUNT(*) FROM video_preview_data").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        // the server no longer accepts the old token
        val me = http.newCall(Request.Builder().url("https://${server.domain}/api/users/me").header("Authorization", "Bearer $token").build()).execute()
        assertEquals(401, me.code)
        // Guards the 401 check above: an empty token would be refused whether or not the logout
        // revoked anything.
        assertTrue(token.isNotEmpty())
    }
}
