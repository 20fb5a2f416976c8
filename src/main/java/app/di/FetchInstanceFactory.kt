package app.di

import org.koin.android.ext.koin.androidApplication
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.PrioritySort
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import org.koin.core.scope.Scope as Scope2
import org.koin.core.qualifier.named
import com.tonyodev.fetch2.util.defaultFileServerDownloader
import com.tonyodev.fetch2.util.defaultLogger
import com.tonyodev.fetch2core.getFileTempDir
import com.tonyodev.fetch2core.DefaultStorageResolver
import com.tonyodev.fetch2core.FetchLogger as TaggedLogger
import com.tonyodev.fetch2okhttp.OkHttpDownloader

/**
 * Each call builds a new storage resolver, OkHttp downloader and configuration, then gets the client
 * from them.
 */
object FetchInstanceFactory : Function2<Scope2, ParametersHolder, Fetch> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Fetch {
        val context = scope.androidApplication()
        val appContext = context.applicationContext
        val logger = defaultLogger
        val fileServerDownloader = defaultFileServerDownloader
        val storageResolver = DefaultStorageResolver(appContext, getFileTempDir(appContext))

        // Downloads use the HttpClient registered under "TokenHttpClient", so that named binding
        // must exist in scope.
        val downloader = OkHttpDownloader(scope.get<OkHttpClient>(named("TokenHttpClient")))

        // Logging is switched on; a logger still using the default tag takes the namespace as tag
        if (logger is TaggedLogger) {
            logger.enabled = true
            if (logger.tag == "fetch2") {
                logger.tag = "LibGlobalFetchLib"
            }
        } else {
            logger.enabled = true
        }

        // The namespace argument must match the tag set above so the log tag and the namespace
        // stay the same.
        val fetchConfiguration = FetchConfiguration.Builder(appContext).setNamespace("LibGlobalFetchLib").setDownloadConcurrentLimit(5)
            .setProgressReportingInterval(200L).enableLogging(true).setHttpDownloader(downloader).setGlobalNetworkType(NetworkType.GLOBAL_OFF)
            .setLogger(logger).enableAutoStart(false).enableRetryOnNetworkGain(true).setFileServerDownloader(fileServerDownloader)
            .enableHashCheck(true).enableFileExistChecks(true).setStorageResolver(storageResolver).setPrioritySort(PrioritySort.ASC)
            .setHasActiveDownloadsCheckInterval(300000L).createDownloadFileOnEnqueue(true).setAutoRetryMaxAttempts(0).preAllocateFileOnCreation(true).build()
        return Fetch.getInstance(fetchConfiguration)

    }
}
