package app.di

import cd.androidApplication
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.PrioritySort
import gi.HttpClient
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mc.FetchClient
import mc.FetchConfig
import mk.Scope2
import sd.DimensionUtils
import uc.FetchDefaults
import vc.FetchHelper
import vc.FetchStorage
import vc.TaggedLogger
import xc.HttpDownloader

/**
 * Each call builds a new FetchStorage, HttpDownloader and configuration, then creates the client
 * from them.
 */
object FetchInstanceFactory : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        val context = scope.androidApplication()
        val appContext = context.applicationContext
        val logger = FetchDefaults.defaultLogger
        val fileServerDownloader = FetchDefaults.defaultFileServerDownloader
        val storageResolver = FetchStorage(appContext, FetchHelper.getStoragePath(appContext))

        // Downloads use the HttpClient registered under "TokenHttpClient", so that named binding
        // must exist in scope.
        val downloader = HttpDownloader(scope.get<HttpClient>(DimensionUtils.named("TokenHttpClient")))

        // Logging is switched on; a logger still using the default tag takes the namespace as tag
        if (logger is TaggedLogger) {
            logger.setEnabled(true)
            if (logger.tag == "fetch2") {
                logger.tag = "LibGlobalFetchLib"
            }
        } else {
            logger.setEnabled(true)
        }

        // The namespace argument must match the tag set above so the log tag and the namespace
        // stay the same.
        val fetchConfiguration = FetchConfig(
            appContext, "LibGlobalFetchLib", 5, 200L, true, downloader, NetworkType.GLOBAL_OFF, logger,
            false, true, fileServerDownloader, true, true, storageResolver, null, null, null,
            PrioritySort.ASC, null, 300000L, true, -1, true, null
        )
        return FetchClient.Factory.create(fetchConfiguration)

    }
}
