package stubs.server

import app.di.createRetrofit
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test

class StubServerScratchTest {
    @Test
    fun scratch() {
        StubServer().start().use { server ->
            var token = ""
            val client = OkHttpClient.Builder()
                .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager)
                .addInterceptor { chain ->
                    val r = chain.request()
                    val url = r.url.newBuilder().host("localhost").port(server.port).build()
                    chain.proceed(r.newBuilder().url(url).header("Authorization", "Bearer $token").build())
                }.build()
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val onboard = createRetrofit(moshi, Schedulers.trampoline()).client(client).build().create(OnboardApiInterface::class.java)
            val api = createRetrofit(moshi, Schedulers.trampoline()).client(client).build().create(CoyoApiInterface::class.java)
            runBlocking {
                println(onboard.getBackendVersion().body())
                val r = onboard.refreshToken("refresh_token", "x").execute()
                println("refresh bad: ${r.code()}")
                println("me unauth: ${api.me().code()}")
            }
        }
    }
}
