package app.storage

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes the app's cached files: [clean] those not touched for [maxAgeMillis] (run by
 * StorageCleanupWorker and on resume), [wipeAllCaches] all of them (sync mode change, sign out).
 */
class StorageCleanup(private val context: Context) {

    private val maxAgeMillis = TimeUnit.DAYS.toMillis(7)

    suspend fun clean() = withContext(Dispatchers.IO) {
        val oldest = System.currentTimeMillis() - maxAgeMillis
        context.cacheDir.walkBottomUp()
            .filter { it.isFile && it.lastModified() < oldest }
            .forEach { it.delete() }
    }

    fun wipeAllCaches() {
        context.cacheDir.listFiles()?.forEach(File::deleteRecursively)
    }
}
