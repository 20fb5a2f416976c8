// Stands in for com.tonyodev.fetch2okhttp.OkHttpDownloader of the Fetch2 download library (not served on Maven
// Central): downloads go through this OkHttp client.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import okhttp3.OkHttpClient
import okhttp3.Request

open class OkHttpDownloader @JvmOverloads constructor(okHttpClient: OkHttpClient? = null) :
    Downloader<OkHttpClient, Request> {
    val client: OkHttpClient = okHttpClient ?: OkHttpClient()
}
