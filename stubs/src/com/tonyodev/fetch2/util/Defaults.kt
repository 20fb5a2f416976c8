// Stands in for com.tonyodev.fetch2.util's defaults of the Fetch2 download library (not served on Maven Central).
@file:JvmName("FetchDefaults")
package com.tonyodev.fetch2.util

import com.tonyodev.fetch2.FetchFileServerDownloader
import com.tonyodev.fetch2core.FetchLogger
import com.tonyodev.fetch2core.FileServerDownloader
import com.tonyodev.fetch2core.Logger

const val DEFAULT_TAG = "fetch2"

@JvmField
val defaultLogger: Logger = FetchLogger(false, DEFAULT_TAG)

@JvmField
val defaultFileServerDownloader: FileServerDownloader = FetchFileServerDownloader()
