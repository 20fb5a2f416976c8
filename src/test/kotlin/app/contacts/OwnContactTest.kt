/*
 * Logs in against a local stub server, then checks that ContactsInteractor fetches the signed-in
 * user's own contact and writes it to the database. setUp requests an OAuth token with a password
 * grant and builds the api on a client that sends that token as a bearer header. It then starts
 * Koin with the preferences, the api and the database, with every database executor running
 * inline. The test reads both the fetched contact and the stored one on a single-thread worker.
 */
package app.contacts

import android.preference.PreferenceManager
import app.config.ErrorSink
import app.config.ErrorStateHandler
import app.contacts.group.ContactsInteractor
import app.data.AppPreferences
import app.di.DatabaseProvider
import app.di.createRetrofit
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** After a login the app fetches the signed-in user's own contact from the server and stores it. */
@RunWith(RobolectricTestRunner::class)
class OwnContactTest {

    private lateinit var server: StubServer
    private val context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val worker = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        server = StubServer().start()
        // Makes this JVM accept the stub server's certificate for TLS.
        server.trustInThisJvm()
        val prefs = AppPreferences(PreferenceManager.getDefaultSharedPreferences(context), moshi, context.resources)
        prefs.setDomain(server.domain)
        // The id under which the contact is expected to be stored.
        prefs.setUserId("u-alice")
        // The client trusts the stub's certificates through its own SSL socket factory and trust
        // manager.
        val http = OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val body = FormBody.Builder().add("grant_type", "password").add("username", "alice").add("password", "alice-pw").build()
        val response = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build()).execute()
        // The token request goes straight through OkHttp, outside the app's api, and uses the
        // access_token field of the JSON reply.
        val token = JSONObject(response.body!!.string()).getString("access_token")
        val client = http.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // The trampoline scheduler makes the api's Rx calls run on the calling thread.
        val api = createRetrofit(moshi, Schedulers.trampoline()).baseUrl("https://${server.domain}/").client(client).build()
            .create(CoyoApiInterface::class.java)
        // Stops any Koin instance left by an earlier test, since startKoin fails while one is
        // running.
        stopKoin()
        startKoin {
            androidContext(context)
            modules(module {
                // Runs each database task on the calling thread, so writes have finished when the
                // call returns.
                val direct = Executor { it.run() }
                single<Executor>(named("DbExecutor")) { direct }
                single<Executor>(named("DbQueriesExecutor")) { direct }
                single<Executor>(named("DbTransactionsExecutor")) { direct }
                single { prefs }
                single { api }
                single(definition = DatabaseProvider)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
        worker.shutdown()
    }

    @Test
    fun theOwnContactIsFetchedAndStored() {
        // The error sink rethrows, so any failure inside the interactor fails the test instead of
        // being swallowed.
        val interactor = ContactsInteractor(ErrorStateHandler(object : ErrorSink { override fun handle(throwable: Throwable) { throw throwable } }), Schedulers.trampoline(), Schedulers.trampoline())

        // blockingGet waits for the fetch, and the worker keeps that blocking call and its
        // database work off the test thread.
        val contact = worker.submit<app.model.Contact> { interactor.myContact.blockingGet() }.get()

        assertEquals("u-alice", contact.id)
        assertEquals("Alice Adams", contact.displayName)
        // A fresh read from the dao shows that the contact was stored, not merely returned.
        val stored = worker.submit<app.model.Contact?> {
            GlobalContext.get().get<CoyoDatabase>().contactDao().loadContact("u-alice")
        }.get()
        assertEquals("Alice Adams", stored?.displayName)
    }
}
