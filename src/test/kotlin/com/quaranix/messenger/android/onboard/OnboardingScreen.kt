package com.quaranix.messenger.android.onboard

import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Looper
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.rebuildAppGraph
import app.di.ApiInterfaceProvider
import app.di.OnboardApiInterfaceProvider
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the onboarding screen against the stub server: the app's own base HTTP client, made to
 * trust the stub's certificate (Robolectric's platform trust store ignores the JVM's), and an
 * empty managed configuration, as a device without one has.
 */
object OnboardingScreen {
    /** The last started onboarding screen's controller, to take it through later lifecycle steps. */
    lateinit var controller: ActivityController<OnBoardingActivity>

    fun start(session: StubSession): OnBoardingActivity {
        // a previous test's graph (or the start's) may hold clients made before the stub's certificate was trusted
        val koin = rebuildAppGraph()
        val ssl = session.server.clientCertificates
        val clients = listOf("BaseHttpClient", "OnboardHttpClient", "TokenHttpClient").associateWith {
            koin.getOrNull<OkHttpClient>(named(it))?.newBuilder()?.sslSocketFactory(ssl.sslSocketFactory(), ssl.trustManager)?.build()
        }
        // The app may have built its clients and API interfaces at start: rebuild them on the trusting clients.
        loadKoinModules(module(override = true) {
            clients.forEach { (name, client) -> if (client != null) single(named(name)) { client } }
            single(definition = { params -> OnboardApiInterfaceProvider(this, params) })
            single(definition = { params -> ApiInterfaceProvider(this, params) })
        })
        controller = Robolectric.buildActivity(OnBoardingActivity::class.java).create()
        shadowOf(controller.get().getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        return controller.start().postCreate(null).resume().visible().get()
    }

    /** Polls [condition] for up to 10 s; the paused clock moves on with each poll, so the app's own short waits pass. */
    fun waitFor(what: () -> String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for ${what()}")
    }
}
