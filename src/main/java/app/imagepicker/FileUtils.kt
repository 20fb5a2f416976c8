package app.imagepicker

import android.content.Context
import java.io.File

object FileUtils {
    /** Folder the image picker saves cropped and compressed images to (created if missing). */
    fun imagePickerDirectory(context: Context): String =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "ImagePicker").apply { mkdirs() }.absolutePath
}
