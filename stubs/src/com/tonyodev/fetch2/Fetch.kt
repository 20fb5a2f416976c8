// Stands in for com.tonyodev.fetch2.Fetch of the Fetch2 download library (not served on Maven Central): enqueues
// HTTP downloads to files, runs them with the configuration's OkHttp client, and reports to listeners.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2

interface Fetch {
    val namespace: String
    val isClosed: Boolean

    fun enqueue(request: Request, func: Func<Request>? = null, func2: Func<Error>? = null): Fetch
    fun addListener(listener: FetchListener): Fetch
    fun removeListener(listener: FetchListener): Fetch
    fun cancel(id: Int): Fetch
    /** Cancels every download that is queued, running or paused. */
    fun cancelAll(): Fetch
    fun getDownload(id: Int, func2: Func2<Download>): Fetch
    fun getDownloads(func: Func<List<Download>>): Fetch
    fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<Boolean>): Fetch
    /** Cancels every download, deletes its file and forgets it. */
    fun deleteAll(): Fetch
    fun close()

    companion object Impl {
        private val instances = HashMap<String, Fetch>()

        /** One instance per namespace, made on first use and again after close(). */
        @JvmStatic
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = synchronized(instances) {
            val current = instances[fetchConfiguration.namespace]
            if (current != null && !current.isClosed) {
                current
            } else {
                FetchImpl(fetchConfiguration).also { instances[fetchConfiguration.namespace] = it }
            }
        }
    }
}
