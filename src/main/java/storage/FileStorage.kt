package storage

import android.content.Context
import java.io.File

/** The app's private folders for files it writes (picked profile images are copied to [imagesDir]). */
class FileStorage(private val context: Context) {
    val imagesDir: File get() = File(context.cacheDir, "images").apply { mkdirs() }
}
