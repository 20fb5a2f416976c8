/*
 * Two Koin modules register the app's shared dependencies. repositoryModule binds platform objects
 * such as the content resolver, default preferences, resources, analytics, the Glide request
 * manager and the cache path, plus app components; androidModule assembles Markwon. Each `single`
 * is built once, on its first lookup. Each `get()` inside a definition is resolved by the
 * parameter type it fills, or by qualifier name where `named` is given, so the order of
 * declarations does not matter. `androidContext()` only works if the Android context was supplied
 * when Koin was started.
 */
package app.di

import android.content.ContentResolver
import android.content.SharedPreferences
import android.content.res.Resources
import android.preference.PreferenceManager
import app.async.ActivityTracker
import app.analytics.FeatureManager
import app.async.AppLifecycleHandler
import app.async.AppStateStore
import app.async.ColorResolver
import app.async.CurrentUserHolder
import app.async.DispatcherProvider
import app.messages.render.NotificationTextRenderer
import app.async.PreviewUrlBuilder
import app.async.ValueProvider
import app.callbacks.LogoutManager
import app.channel.ui.ApiDispatcherRepository
import app.channel.ui.NotificationCanceller
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.image.ImageLoader
import app.navigation.ApplicationData
import app.navigation.ChatSettings
import app.notify.AnalyticsTracker
import app.notify.NotificationHelper
import app.notify.PayloadParser
import app.repository.RefreshSignals
import app.service.ServiceStarter
import app.snackbar.SnackbarDisplay
import app.sync.AuthStore
import app.sync.FileTransferManager
import app.sync.PermissionManager
import app.sync.PreviewManager
import app.sync.SettingsManager
import app.sync.SyncDependencies
import app.sync.UploadManager
import app.sync.UploadStorage
import app.sync.WebSocketTopicManager
import app.sync.WorkCanceller
import app.time.TimeRenderer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.analytics.FirebaseAnalytics
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

object AppModules {

    val repositoryModule = module {
        // Definitions passed as `definition =` are objects used as the definition function; Koin
        // calls one with the scope and lookup parameters when the instance is first needed.
        single<ContentResolver>(definition = ContentResolverProvider2)
        // Binds the app's default preferences file, so every consumer shares one
        // `SharedPreferences` instance.
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
        single<Resources> { androidContext().resources }
        single<AppPreferences>(definition = PreferenceStoreFactory)
        single<ErrorStateHandler>(definition = CacheWrapperFactory)

        single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidContext()) }
        single<ServiceStarter> { ServiceStarter(get(), get()) }

        single<PreviewManager>(definition = ApiDataSourceFactory)
        single<PreviewUrlBuilder>(definition = SyncRepositoryFactory)
        single<AppStateStore>(definition = AppStateDefinition)
        single<RequestManager> { Glide.with(androidContext()) }
        single<ImageLoader> { ImageLoader(get(), get(), get(), get(), get()) }

        single<UploadManager>(definition = SyncerDefinition)
        // Only the seventh argument is looked up by the "ApiDispatcher" qualifier; the other eight
        // are matched by their constructor parameter types.
        single<FileTransferManager> { FileTransferManager(get(), get(), get(), get(), get(), get(), get(named("ApiDispatcher")), get(), get()) }
        single<AuthStore> { AuthStore() }

        // `it` holds the parameters of the lookup. Because this is a `single`, only the parameters
        // of the first lookup reach the instance, and later parameters are ignored.
        single<UploadStorage> { ContentResolverProvider(this, it) as UploadStorage }
        single<ValueProvider> { DefaultFactory(this, it) as ValueProvider }
        single<FeatureManager>(definition = SessionStoreFactory)

        single<ChatSettings> { ChatSettings() }
        single<ApplicationData>(definition = ApplicationServiceFactory.INSTANCE)
        single<ColorResolver> { ColorResolver(get(), get()) }

        single<NotificationTextRenderer> { NotificationTextRenderer(get()) }
        single<ActivityTracker> { ActivityTracker() }

        single<TimeRenderer> { TimeRenderer(get()) }
        single<NotificationCanceller> { NotificationCanceller(get()) }
        // The qualifier keeps this path apart from any other `String` binding, so consumers must
        // ask for `named("CacheDirectory")` to receive it.
        single<String>(named("CacheDirectory")) {
            androidContext().cacheDir.absolutePath
        }
        single<storage.FileStorage>(definition = ContextCacheFactory)

        single<NotificationHelper> { NotificationHelper(get(), get()) }
        single<AppLifecycleHandler>(definition = SyncCoordinatorDefinition)
        single<CurrentUserHolder> {
            CurrentUserHolder()
        }
        single<ApiDispatcherRepository>(definition = ApiDispatcherRepositoryDefinition)
        // Two arguments come from qualified bindings, "ApiDispatcher" and
        // "JsonAdapterSectionResponseList". The rest are matched by type.
        single<SettingsManager> { SettingsManager(get(), get(), get(), get(), get(named("ApiDispatcher")), get(), get(named("JsonAdapterSectionResponseList"))) }

        single<PermissionManager>(definition = ServiceDefinition)
        single<AnalyticsTracker> { AnalyticsTracker(get(), get()) }
        single<WorkCanceller> { WorkCanceller(get()) }

        single<SyncDependencies> {
            SyncDependencies(get(), get())
        }

        single<WebSocketTopicManager> {
            WebSocketTopicManager(get())
        }
        // The parser receives the adapter bound under "JsonAdapterFirebasePayload" rather than one
        // matched by type.
        single<PayloadParser> { PayloadParser(get(named("JsonAdapterFirebasePayload"))) }
        single<SnackbarDisplay>(definition = CacheFactory)

        single<RefreshSignals> { RefreshSignals() }
        single<DispatcherProvider> { DispatcherProvider() }
        // The only definition of this module that is created anew on every lookup
        factory<LogoutManager>(definition = WebViewRepositoryFactory)
    }

    val androidModule = module {
        // `get()` here resolves the Context that Markwon's builder needs. The escaping plugin is
        // added once, on the shared builder.
        single<Markwon.Builder> { Markwon.builder(get()).usePlugin(MarkdownEscaper()) }
        // Built from the singleton builder on first lookup. Plugins that other code adds to that
        // builder afterwards do not reach this instance.
        single<Markwon> { get<Markwon.Builder>().build() }
        // The theme the editor's code and quote spans are built with (InlineCodeSpanHandler, RangeSpanHandler).
        single<MarkwonTheme>(definition = SettingsProviderDefinition)
    }
}
