/*
 * Builds the Koin dependency graph for repositories, HTTP plumbing and API interfaces, and
 * supplies the Retrofit builder those APIs are created from. dataModule, networkModule and
 * apiModule only declare bindings, mostly pointing at definition objects, so nothing is
 * constructed until something resolves a type. Several bindings share one type, such as
 * OkHttpClient and JsonAdapter, and are told apart only by a named qualifier. Retrofit response
 * conversion runs through a wrapper factory placed ahead of Moshi, so every decoded body goes
 * through CallbackDispatcher. The JvmName annotation gives Java callers these top-level values as
 * static members of a class called NetworkModules.
 */
@file:JvmName("NetworkModules")

package app.di

import android.webkit.CookieManager
import android.webkit.WebStorage
import com.tonyodev.fetch2.Fetch as AuthProvider2
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.TokenRefreshAuthenticator
import com.quaranix.messenger.android.io.network.TokenRefresher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.repository.AnalyticsEventRepository
import app.repository.FeedRepository as FeedRepositoryImpl
import app.repository.FileDetailsRepository
import data.ItemRepository
import data.ItemRepositoryExtra
import app.repository.ItemRepositoryImpl
import app.repository.MessageService
import app.apps.ApiClient
import app.apps.ApiServiceImpl
import app.apps.AuthInteractor
import app.apps.ChannelsRepository
import app.apps.ChatRemoteSource
import domain.ChatRemoteSourceImpl
import app.apps.CommentableRepository
import app.apps.CommentsInteractor
import app.apps.ContactsInteractor
import domain.FeedRepository
import app.apps.NewsFeedViewModel
import app.apps.PageRepository
import app.apps.TimelineInteractor
import app.network.interceptors.ApiHostRewriteInterceptor
import app.network.interceptors.CacheMaxAgeInterceptor
import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CookieSessionInterceptor
import app.network.interceptors.CrashReportingInterceptor
import app.network.interceptors.CsrfTokenInterceptor
import app.network.interceptors.DevHostInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import app.network.interceptors.LoggingInterceptor
import com.quaranix.messenger.android.io.network.NetworkService
import app.network.interceptors.OfflineCacheInterceptor
import app.network.interceptors.TokenAuthInterceptor
import io.reactivex.Scheduler
import app.network.interceptors.UrlInterceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.channel.model.SharedPreferencesHolder
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type

/**
 * Every binding here is a singleton, so each repository or interactor is built once per Koin
 * container on first request. Inline lambdas such as NewsFeedViewModel(get(), get()) resolve their
 * arguments by type from whatever modules are loaded alongside this one.
 */
val dataModule = module {
    single<ChannelsRepository>(definition = ApiServiceProvider2.instance)
    single<CommentsInteractor>(definition = ApiRepositoryFactory2)
    single<ContactsInteractor>(definition = RemoteRepositoryFactory)
    single<ChatRemoteSource>(definition = ApiClientFactory)
    single<NewsFeedViewModel> { NewsFeedViewModel(get(), get()) }
    single<FileDetailsRepository>(definition = MemorySyncRepositoryFactory.INSTANCE)
    single<ItemRepository>(definition = DatabaseRepositoryFactory.INSTANCE)
    single<FeedRepositoryImpl>(definition = NewsLikesRepositoryDefinition)
    single<AnalyticsEventRepository>(definition = ApiRepositoryFactory)
    single<AuthInteractor>(definition = OnboardRepositoryFactory)
    single<PageRepository>(definition = SyncApiRepositoryFactory)
    single<MessageService>(definition = MessageServiceDefinition)
    // The lambda passes the Koin scope and definition parameters straight to
    // ChatRepositoryDefinition and casts the result, so if that call returns something that is not
    // a TimelineInteractor, the ClassCastException surfaces only when TimelineInteractor is first
    // resolved.
    single<TimelineInteractor> { ChatRepositoryDefinition(this, it) as TimelineInteractor }
    single<ChatRemoteSourceImpl>(definition = ChatRemoteSourceDefinition)
    single<FeedRepository>(definition = ApiRepositoryDefinition)
    single<ApiClient>(definition = ApiServiceDefinition)
    single<CommentableRepository>(definition = OfflineRepositoryDefinition)
    single<ItemRepositoryImpl>(definition = ItemRepositoryProvider)
    single<ApiServiceImpl>(definition = ApiServiceProvider)
    single<ItemRepositoryExtra> { globalsearch.WidgetRepositoryImpl(get()) }
}

/**
 * Mixes HTTP clients, interceptors, WebView storage handles and Moshi adapters for socket and push
 * payloads into one module.
 */
val networkModule = module {
    // Five OkHttpClient singletons share one type, so the named qualifier string is the only key
    // separating them; a consumer must request the exact same name, and a typo resolves nothing
    // rather than falling back to another client.
    single<OkHttpClient>(named("BaseHttpClient"), definition = HttpClientDefinition2(52428800L))
    single<OkHttpClient>(named("OnboardHttpClient"), definition = HttpClientDefinition3)
    single<OkHttpClient>(named("WebLoginHttpClient"), definition = HttpClientDefinition)
    single<OkHttpClient>(named("TokenHttpClient"), definition = HttpClientFactory)
    single<OkHttpClient>(named("SocketHttpClient"), definition = PollingHttpClientFactory(10))
    single<CsrfTokenInterceptor>(definition = OnboardingServiceFactory.INSTANCE)
    single<LoggingInterceptor>(definition = HttpClientFactory2.INSTANCE)
    single<CookieSessionInterceptor> { CookieSessionInterceptor(get()) }
    single<DevHostInterceptor> { DevHostInterceptor(get()) }
    single<TokenAuthInterceptor>(definition = ChangeSyncerDefinition)
    single<TokenRefreshAuthenticator>(definition = OnboardRepositoryDefinition)
    single<ApiHostRewriteInterceptor>(definition = ConnectivityFactory)
    single<UrlInterceptor>(definition = ConfigProviderFactory)
    single<CacheMaxAgeInterceptor>(definition = ContextHelperFactory)
    single<OfflineCacheInterceptor>(definition = ContextHelperDefinition)
    single<CrashReportingInterceptor>(definition = CacheDefinition)
    single<TokenRefresher>(definition = OnboardNetworkDefinition)
    single<UrlInterceptor.UrlListener>(definition = UrlListenerDefinition)
    single<ClientHeadersInterceptor>(definition = ApiHeadersProvider)
    single<ErrorResponseInterceptor>(definition = ErrorResponseParserProvider)
    // Fetch is imported under the alias AuthProvider2, so this binding and any injection site use
    // the Fetch type despite the alias.
    single<AuthProvider2>(definition = FetchInstanceFactory)
    single<CookieManager> { CookieManagerProvider(this, it) as CookieManager }
    // Unlike the surrounding singles, factory runs WebStorageProvider on every resolution, so each
    // caller gets the result of a fresh call rather than a shared instance.
    factory<WebStorage> { WebStorageProvider(this, it) as WebStorage }
    single<SharedPreferencesHolder>(definition = SettingsProviderFactory)
    // All these adapters are registered under the star-projected JsonAdapter<*>, so the type
    // cannot distinguish them; injection sites must pass the matching qualifier and cast to the
    // concrete adapter type themselves.
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketResponse"), definition = WebSocketAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketMessageCreatedResponse"), definition = MessageCreatedAdapterFactory.INSTANCE)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketChannelStatusUpdatedResponse"), definition = ChannelStatusAdapterFactory.INSTANCE)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketChannelUpdatedResponse"), definition = ChannelUpdatedAdapterFactory.INSTANCE)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketChannelLeaveResponse"), definition = WebSocketLeaveAdapterDefinition)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketPreviewStatusResponse"), definition = WebSocketPreviewStatusAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentCreated"), definition = WebSocketCommentCreatedAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentUpdated"), definition = WebSocketCommentUpdatedAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentReported"), definition = ReportedJsonAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentDeleted"), definition = DeletedJsonAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketNotificationRaised"), definition = WebSocketResponseAdapter)
    single<JsonAdapter<*>>(named("JsonAdapterFirebasePayload"), definition = FirebasePayloadAdapter)
    single<JsonAdapter<*>>(named("JsonAdapterErrorResponse"), definition = ErrorResponseAdapter)
    single<JsonAdapter<*>>(named("JsonAdapterScriptMessage"), definition = ScriptMessageAdapterDefinition)
    single<JsonAdapter<*>>(named("JsonAdapterSectionResponseList"), definition = SectionResponseListAdapterDefinition)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketLikeResponse"), definition = TimelineLikeAdapterDefinition)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentLikeResponse"), definition = CommentLikeAdapterDefinition)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemUpdated"), definition = UpdatedResponseAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemDeleted"), definition = ItemDeletedResponseAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemCreated"), definition = ItemCreatedResponseAdapterProvider)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemReported"), definition = ItemReportedResponseAdapterFactory)
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketFileLikeResponse"), definition = LikeResponseAdapterFactory)
    single<SocketAdapter>(definition = SocketAdapterFactory)
}

/**
 * Provides the shared Moshi instance and the two Retrofit service interfaces; their definitions
 * presumably build on createRetrofit, which takes that Moshi as input.
 */
val apiModule = module {
    single<Moshi>(definition = MoshiProvider)
    single<CoyoApiInterface>(definition = ApiInterfaceProvider)
    single<OnboardApiInterface>(definition = OnboardApiInterfaceProvider)
}

// Wraps the next response body converter in the chain.
val responseBodyConverterFactory: Converter.Factory = object : Converter.Factory() {
    // Never returns null, so this factory claims every response type and Retrofit never consults
    // later factories directly for response bodies.
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // nextResponseBodyConverter skips this factory and searches only the factories registered
        // after it, which in createRetrofit is the Moshi factory; if none of them can handle the
        // type, Retrofit throws IllegalArgumentException here.
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        // The wrapper's declared type is erased, so the cast cannot be checked at runtime; it
        // relies on CallbackDispatcher accepting ResponseBody input like the delegate it wraps.
        @Suppress("UNCHECKED_CAST")
        return CallbackDispatcher(delegate) as Converter<ResponseBody, *>
    }
}

/**
 * Returns a builder rather than a built Retrofit, so callers can still attach an OkHttpClient or
 * call baseUrl again, which replaces the fixed base URL set here. Converter factories are
 * consulted in registration order: responseBodyConverterFactory must stay before
 * MoshiConverterFactory, because Moshi would otherwise accept every type first and the wrapper
 * would never run. RxJava2 call adapters subscribe calls on the given scheduler.
 * validateEagerly(false) defers checking service method annotations to each method's first call
 * instead of create(), so a malformed endpoint fails only when used.
 */
fun createRetrofit(moshi: Moshi, scheduler: Scheduler): Retrofit.Builder =
    Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
        .addConverterFactory(responseBodyConverterFactory)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .validateEagerly(false)
        .baseUrl("https://dev.intranet.example/")
