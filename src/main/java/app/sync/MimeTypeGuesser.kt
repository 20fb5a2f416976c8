package app.sync

import android.webkit.MimeTypeMap
import java.net.URLConnection

/**
 * Guesses a file's MIME type from its name and an extension from a MIME type (the platform's map first, then
 * the JDK's and a few common types).
 */
class MimeTypeGuesser {

    /** The MIME type of [fileName], "application/octet-stream" when unknown. */
    fun guessMimeType(fileName: String?): String {
        val extension = fileName?.substringAfterLast('.', "")?.lowercase().orEmpty()
        return extension.takeIf { it.isNotEmpty() }?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            ?: fileName?.let { URLConnection.guessContentTypeFromName(it) }
            ?: COMMON.entries.firstOrNull { it.value == extension }?.key
            ?: "application/octet-stream"
    }

    /** The usual extension of [mimeType] (without dot), null when unknown. */
    fun guessExtension(mimeType: String?): String? {
        if (mimeType == null) return null
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: COMMON[mimeType]
    }

    fun guess(mimeType: String?): String? = guessExtension(mimeType)

    private companion object {
        val COMMON = mapOf(
            "image/jpeg" to "jpg", "image/png" to "png", "image/gif" to "gif", "image/webp" to "webp",
            "application/pdf" to "pdf", "text/plain" to "txt", "audio/mp4" to "m4a", "video/mp4" to "mp4",
            "application/zip" to "zip", "application/msword" to "doc",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx"
        )
    }
}

/** The name the DI and the upload manager give the guesser. */
typealias AuthStore = MimeTypeGuesser
