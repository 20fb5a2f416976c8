/*
 * Runs GlobalSearchRepositoryImpl against a stub server through the app's own Retrofit setup and
 * Moshi. setUp starts the server, gets alice's token with the password grant, and builds a client
 * that trusts the stub and adds the bearer token to each request. The Moshi instance comes from
 * MoshiProvider, given the root scope of a throwaway Koin application, which this file opts into
 * internal Koin API to reach. Each test collects the repository's whole flow for the query "human"
 * and checks its first and last emissions; tearDown closes the server and stops Koin.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package globalsearch

import app.di.MoshiProvider
import app.di.createRetrofit
import app.globalsearch.model.SearchGroup
import app.globalsearch.model.SearchGroupType
import app.repository.Resource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import search.SearchResultItems
import stubs.server.StubServer

/**
 * Global search against the stub server: the grouped search finds a page the server holds,
 * under the page group with its hit count, after a loading state.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchRepositoryTest {

    private lateinit var server: StubServer
    private lateinit var api: CoyoApiInterface

    @Before
    fun setUp() {
        server = StubServer().start()
        // Makes only the token request; the authorised client below is derived from it and keeps
        // its trust settings.
        val plain = OkHttpClient.Builder()
            .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val form = FormBody.Builder().add("grant_type", "password").add("username", "alice").add("password", "alice-pw").build()
        val token = plain.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(form).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        // Every API request carries the token as a Bearer header, and header() replaces any
        // Authorization value already set.
        val http = plain.newBuilder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val moshi = MoshiProvider(koinApplication { }.koin.scopeRegistry.rootScope, parametersOf())
        // Schedulers.trampoline runs scheduled Rx work on the calling thread, so the calls finish
        // without another scheduler.
        api = createRetrofit(moshi, Schedulers.trampoline())
            .baseUrl("https://${server.domain}/")
            .client(http)
            .build()
            .create(CoyoApiInterface::class.java)
    }

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    @Test
    fun searchFindsThePageTheServerHolds() {
        // toList collects until the flow completes, so emitted holds every state from loading to
        // the final result.
        val emitted = runBlocking { GlobalSearchRepositoryImpl(api).loadListFlow("human").toList() }

        assertTrue(emitted.first() is Resource.LoadingResult)
        val result = emitted.last()
        assertTrue("search failed: $result", result is Resource.SuccessResult)
        // single throws unless exactly one group is of type PAGES.
        val pages = result.data!!.filterIsInstance<SearchGroup>().single { it.searchGroupType == SearchGroupType.PAGES }
        assertEquals(1, pages.totalHits)
        // The cast fails if the only hit is not a Sender item.
        val page = pages.results.single() as SearchResultItems.Sender
        assertEquals("p-hr", page.id)
        assertEquals("Human Resources", page.name)
        assertEquals("page", page.type)
        // The initials come from the page name "Human Resources".
        assertEquals("HR", page.initials)
    }

    @Test
    fun searchWithTheServerUnreachableEndsInAnError() {
        // With the server closed before the search, the connection fails; the flow must then end
        // in an error right after loading.
        server.close()
        val emitted = runBlocking { GlobalSearchRepositoryImpl(api).loadListFlow("human").toList() }

        // Exactly two emissions: the loading state and the error, nothing in between.
        assertEquals(2, emitted.size)
        assertTrue(emitted.first() is Resource.LoadingResult)
        val result = emitted.last()
        assertTrue("search did not fail: $result", result is Resource.ErrorResult)
        // The error holds the connection failure itself, not a mapped or wrapped exception.
        assertTrue((result as Resource.ErrorResult).error is java.net.ConnectException)
    }
}
