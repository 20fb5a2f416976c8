package com.quaranix.messenger.android.onboard

import app.onboard.login.ScriptMessage
import com.quaranix.messenger.android.feature.onboard.weblogin.JavaScriptResponseScriptMessageAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * J16: what the login page posts through the script bridge decodes to the login and logout
 * messages the bridge acts on; anything else is ignored.
 */
class WebLoginMessageTest {

    private val adapter = Moshi.Builder().add(JavaScriptResponseScriptMessageAdapter()).add(KotlinJsonAdapterFactory()).build()
        .adapter(ScriptMessage::class.java)

    @Test
    fun loginAndLogoutMessagesDecode() {
        assertEquals(
            ScriptMessage.AuthServiceLogin(success = true, sso = true),
            adapter.fromJson("""{"type":"AuthServiceLogin","success":true,"sso":true}""")
        )
        assertEquals(ScriptMessage.AuthServiceLogout(true), adapter.fromJson("""{"type":"AuthServiceLogout","success":true}"""))
        assertNull(adapter.fromJson("""{"type":"SomethingElse"}"""))
    }
}
