/*
 * Sets up one stub backend per test, together with the app-side pieces that talk to it. The order
 * of construction matters: the server starts first, the preferences then take its domain, and both
 * HTTP clients trust its certificate. The Retrofit interfaces share one client whose interceptor
 * reads the access token from the preferences on each request. A token stored by login() therefore
 * applies to every later call. close() stops the server, and each test calls it through use {}.
 */
package com.quaranix.messenger.android.onboard

import android.preference.PreferenceManager
import app.data.AppPreferences
import app.di.createRetrofit
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/**
 * The stub backend with the app's preferences and Retrofit interfaces pointed at it; login() signs
 * a seed user in with a token, as the app does after onboarding.
 */
class StubSession : AutoCloseable {
    /**
     * The server is trusted in the JVM right after it starts, before any client in this class
     * connects.
     */
    val server: StubServer = StubServer().start().also { it.trustInThisJvm() }
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    val context = RuntimeEnvironment.getApplication()
    /**
     * The domain is written into the app's preferences as soon as they are created.
     */
    val prefs = AppPreferences(PreferenceManager.getDefaultSharedPreferences(context), moshi, context.resources).also {
        it.setDomain(server.domain)
    }
    private val http = OkHttpClient.Builder()
        .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager)
        .build()
    /**
     * Reads the token per request rather than once. Before login() it is empty and no
     * Authorization header is sent; afterwards each call carries "Bearer <token>".
     */
    private val client = http.newBuilder().addInterceptor { chain ->
        val token = prefs.getAccessToken()
        val request = if (token.isEmpty()) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        chain.proceed(request)
    }.build()
    /**
     * Passes RxJava's trampoline scheduler, which runs queued work on the calling thread.
     */
    private val retrofit = createRetrofit(moshi, Schedulers.trampoline()).baseUrl("https://${server.domain}/").client(client).build()
    val api: CoyoApiInterface = retrofit.create(CoyoApiInterface::class.java)
    val onboardApi: OnboardApiInterface = retrofit.create(OnboardApiInterface::class.java)

    fun login(user: String, password: String) {
        val body = FormBody.Builder().add("grant_type", "password").add("username", user).add("password", password).build()
        // Uses the plain client without the token interceptor and runs the call synchronously. A
        // response without a body fails at the !! cast.
        val response = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build()).execute()
        prefs.setAccessToken(JSONObject(response.body!!.string()).getString("access_token"))
        // Fails if the name is not one of the stub's users.
        prefs.setUserId(server.state.userByName(user)!!["id"] as String) // as the app's LoginHandler stores it
        prefs.setLoggedIn(true)
    }

    override fun close() = server.close()
}
