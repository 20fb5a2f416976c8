package app.async

import android.net.Uri
import app.data.AppPreferences
import app.sync.PreviewManager
import chat.view.isPreviewFormat

class PreviewUrlBuilder(
        private val sharedPrefsStorage: AppPreferences,
        private val previewManager: PreviewManager
) {
    fun buildPreviewUrl(path: String, mimeType: String? = null, type: String? = "L"): String {
        val format = mimeType?.let { mime ->
            previewManager.getTypesFor(mime).firstOrNull { it.isPreviewFormat() }
        }.orEmpty()

        // The path is appended right after the domain, so it must start with "/".
        val url = Uri.parse("https://${sharedPrefsStorage.getDomain()}$path")
                .buildUpon().apply {
                    type?.let { appendQueryParameter("type", it) }
                    // Format is empty when mimeType is null or no type for it passes
                    // isPreviewFormat, and is then left out.
                    if (!format.isBlank()) {
                        appendQueryParameter("format", format)
                    }
                }
                .build()
                .toString()

        return url
    }
}
