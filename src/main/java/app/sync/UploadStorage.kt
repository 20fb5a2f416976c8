/*
 * Holds the resolver, application and helpers used for upload files, and creates the uploads
 * directory under the app's cache directory.
 */
package app.sync

import android.app.Application
import android.content.ContentResolver
import app.async.ValueProvider
import java.io.File

class UploadStorage internal constructor(
    internal val contentResolver: ContentResolver,
    internal val application: Application,
    internal val uniqueable: ValueProvider,
    internal val mimeTypeGuesser: AuthStore
) {

    fun createUploadsDir() {
        val uploadsDir = File(application.cacheDir.toString() + File.separator + "uploads" + File.separator)
        if (!uploadsDir.exists()) {
            // mkdirs also creates any missing parents, and its result is not checked.
            uploadsDir.mkdirs()
        }
    }

}
