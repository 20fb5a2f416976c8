package com.quaranix.messenger.android.onboard

import app.apps.AuthInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J14: the domain step's server checks (backend version, SSO settings, auth providers) and the
 * CSRF token the login sends, against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingServerTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession()
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun domainChecksReadVersionProvidersAndSsoSettings() {
        val interactor = AuthInteractor(session.onboardApi, session.prefs)
        runBlocking {
            assertTrue(interactor.checkBackendVersion())
            assertEquals(38, session.prefs.getBackendVersion()?.major)
            val providers = interactor.api.authProviders().body().orEmpty()
            assertEquals(listOf("local"), providers.map { it.slug })
            assertTrue(interactor.api.getSsoSettings().isSuccessful)
        }
    }

    @Test
    fun unsupportedBackendVersionFailsTheCheck() {
        session.server.state.obj("version")["major"] = 17
        val interactor = AuthInteractor(session.onboardApi, session.prefs)
        runBlocking { assertFalse(interactor.checkBackendVersion()) }
    }

    @Test
    fun csrfTokenIsStoredForTheNextWebCall() {
        val interactor = AuthInteractor(session.onboardApi, session.prefs)
        interactor.csrf().blockingGet()
        assertTrue(session.prefs.getCsrfToken().isNotEmpty())
    }
}
