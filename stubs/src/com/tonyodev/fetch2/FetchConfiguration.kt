// Stands in for com.tonyodev.fetch2.FetchConfiguration of the Fetch2 download library (not served on Maven
// Central): the settings of one Fetch instance, made with its Builder.
package com.tonyodev.fetch2

import android.content.Context
import com.tonyodev.fetch2.util.defaultFileServerDownloader
import com.tonyodev.fetch2.util.defaultLogger
import com.tonyodev.fetch2core.DefaultStorageResolver
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.FileServerDownloader
import com.tonyodev.fetch2core.Logger
import com.tonyodev.fetch2core.StorageResolver
import com.tonyodev.fetch2core.getFileTempDir
import com.tonyodev.fetch2okhttp.OkHttpDownloader

/**
 * Of these settings, this stub's FetchImpl reads only namespace, concurrentLimit,
 * progressReportingIntervalMillis, the OkHttp client of httpDownloader, logger, storageResolver
 * and createFileOnEnqueue. Fetch2 also applies the network type, auto start, retry, hash check and
 * priority settings.
 */
class FetchConfiguration private constructor(
    val appContext: Context,
    val namespace: String,
    val concurrentLimit: Int,
    val progressReportingIntervalMillis: Long,
    val loggingEnabled: Boolean,
    val httpDownloader: Downloader<*, *>,
    val globalNetworkType: NetworkType,
    val logger: Logger,
    val autoStart: Boolean,
    val retryOnNetworkGain: Boolean,
    val fileServerDownloader: FileServerDownloader,
    val hashCheckingEnabled: Boolean,
    val fileExistChecksEnabled: Boolean,
    val storageResolver: StorageResolver,
    val prioritySort: PrioritySort,
    val activeDownloadsCheckInterval: Long,
    val createFileOnEnqueue: Boolean,
    val maxAutoRetryAttempts: Int,
    val preAllocateFileOnCreation: Boolean
) {

    class Builder(context: Context) {
        private val appContext = context.applicationContext
        private var namespace = "LibGlobalFetchLib"
        private var concurrentLimit = 1
        private var progressReportingIntervalMillis = 2_000L
        private var loggingEnabled = false
        /**
         * Fetch2's own default is HttpUrlConnectionDownloader, while this stub defaults to
         * OkHttpDownloader.
         */
        private var httpDownloader: Downloader<*, *> = OkHttpDownloader()
        private var globalNetworkType = NetworkType.GLOBAL_OFF
        private var logger: Logger = defaultLogger
        private var autoStart = true
        private var retryOnNetworkGain = false
        private var fileServerDownloader: FileServerDownloader = defaultFileServerDownloader
        private var hashCheckingEnabled = false
        private var fileExistChecksEnabled = true
        private var storageResolver: StorageResolver = DefaultStorageResolver(appContext, getFileTempDir(appContext))
        private var prioritySort = PrioritySort.ASC
        private var activeDownloadsCheckInterval = 300_000L
        private var createFileOnEnqueue = true
        private var maxAutoRetryAttempts = -1
        private var preAllocateFileOnCreation = true

        fun setNamespace(namespace: String?) = apply { this.namespace = namespace ?: "LibGlobalFetchLib" }
        fun setDownloadConcurrentLimit(downloadConcurrentLimit: Int) = apply {
            // Here and in setProgressReportingInterval, require throws IllegalArgumentException,
            // while Fetch2 throws FetchException for these values.
            require(downloadConcurrentLimit >= 0) { "Concurrent limit cannot be less than 0" }
            concurrentLimit = downloadConcurrentLimit
        }
        fun setProgressReportingInterval(progressReportingIntervalMillis: Long) = apply {
            require(progressReportingIntervalMillis >= 0) { "progressReportingIntervalMillis cannot be less than 0" }
            this.progressReportingIntervalMillis = progressReportingIntervalMillis
        }
        fun enableLogging(enabled: Boolean) = apply { loggingEnabled = enabled }
        fun setHttpDownloader(downloader: Downloader<*, *>) = apply { httpDownloader = downloader }
        fun setGlobalNetworkType(networkType: NetworkType) = apply { globalNetworkType = networkType }
        fun setLogger(logger: Logger) = apply { this.logger = logger }
        fun enableAutoStart(enabled: Boolean) = apply { autoStart = enabled }
        fun enableRetryOnNetworkGain(enabled: Boolean) = apply { retryOnNetworkGain = enabled }
        fun setFileServerDownloader(fileServerDownloader: FileServerDownloader) = apply { this.fileServerDownloader = fileServerDownloader }
        fun enableHashCheck(enabled: Boolean) = apply { hashCheckingEnabled = enabled }
        fun enableFileExistChecks(enabled: Boolean) = apply { fileExistChecksEnabled = enabled }
        fun setStorageResolver(storageResolver: StorageResolver) = apply { this.storageResolver = storageResolver }
        fun setPrioritySort(prioritySort: PrioritySort) = apply { this.prioritySort = prioritySort }
        fun setHasActiveDownloadsCheckInterval(intervalInMillis: Long) = apply { activeDownloadsCheckInterval = intervalInMillis }
        fun createDownloadFileOnEnqueue(create: Boolean) = apply { createFileOnEnqueue = create }
        fun setAutoRetryMaxAttempts(autoRetryMaxAttempts: Int) = apply { maxAutoRetryAttempts = autoRetryMaxAttempts }
        fun preAllocateFileOnCreation(preAllocateFile: Boolean) = apply { preAllocateFileOnCreation = preAllocateFile }

        fun build(): FetchConfiguration {
            logger.enabled = loggingEnabled
            return FetchConfiguration(
                appContext, namespace, concurrentLimit, progressReportingIntervalMillis, loggingEnabled, httpDownloader,
                globalNetworkType, logger, autoStart, retryOnNetworkGain, fileServerDownloader, hashCheckingEnabled,
                fileExistChecksEnabled, storageResolver, prioritySort, activeDownloadsCheckInterval, createFileOnEnqueue,
                maxAutoRetryAttempts, preAllocateFileOnCreation
            )
        }
    }
}

/** Fetch file-server downloads are not used by the app; this one is only a default. */
class FetchFileServerDownloader : FileServerDownloader
